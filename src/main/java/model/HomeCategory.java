package model;

import app.item.EpgEvent;
import app.model.Channel;

import java.util.List;

/**
 * A block of the home guide. Type "logo" shows the channels in {@code items}; type "listings" shows
 * the programme entries in {@code listings}.
 */
public final class HomeCategory {

    public final String type;
    public final List<Channel> items;
    public final List<EpgEvent> listings;

    public HomeCategory(String type, List<Channel> items, List<EpgEvent> listings) {
        this.type = type;
        this.items = items;
        this.listings = listings;
    }
}
