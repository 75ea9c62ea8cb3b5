package app.model;

import java.util.ArrayList;

/**
 * A row of the home screen: a category id and title, its type ("slider" or "data") and the
 * movies or series it shows in {@code items}.
 */
public final class Section {

    public final String id;
    public final String title;
    public final String type;
    public final ArrayList items = new ArrayList();

    public Section(String id, String title, String type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }
}
