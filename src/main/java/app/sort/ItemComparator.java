package app.sort;

import app.model.MediaItem;

import java.util.Comparator;

/**
 * Orders the home lists by rating, lowest first (DataLoader reverses the result, so the best rated
 * items lead the slider and each section). Kind 1 sorts the movies, kind 2 the series; both compare
 * the same way. A rating that is empty or not a number counts as 0.
 */
public final class ItemComparator implements Comparator<MediaItem> {

    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        return Double.compare(rating(a), rating(b));
    }

    private static double rating(MediaItem item) {
        try {
            return Double.parseDouble(item.rating);
        } catch (Exception e) {
            return 0;
        }
    }
}
