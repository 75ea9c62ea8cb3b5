package app.player;

import app.item.Episode;
import app.model.Channel;

import java.util.ArrayList;

/**
 * What the players play: the live queue (channels and the playing position), the episode queue,
 * the radio queue, and the notification picked to show. Filled by the list screens just before
 * they start a player.
 */
public final class PlaybackQueue {

    public static final ArrayList<Channel> channels = new ArrayList<>();
    public static int position;

    public static final ArrayList<Episode> episodeList = new ArrayList<>();
    public static int episodePosition;

    public static final ArrayList<Channel> radioList = new ArrayList<>();
    public static int radioIndex;

    public static int notificationIndex;

    private PlaybackQueue() {
    }
}
