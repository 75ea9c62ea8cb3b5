package app.callback;

import app.model.Banner;

import java.util.ArrayList;

/**
 * Receives the panel's banners: onStart before the request, then the status ("1" on success) and
 * the banners.
 */
public interface BannerListener {
    void onStart();

    void onEnd(String status, ArrayList<Banner> banners);
}
