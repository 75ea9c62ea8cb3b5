package model;

/**
 * A download: title, URL and progress in percent (0 to 100), which the download service updates.
 */
public final class DownloadTask {

    public final String title;
    public final String url;
    public int progress;

    public DownloadTask(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
