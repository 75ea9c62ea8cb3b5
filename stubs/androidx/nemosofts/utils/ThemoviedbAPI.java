/*
 * Stand-in for the maker's library androidx.nemosofts (not served by any registry):
 * ThemoviedbAPI.getMovieCredits, the URL of a movie's cast list on TMDB. The caller adds the API
 * key. The base address is the system property "tmdb.api.base" when set (runs point it at the
 * stand-in server on this machine), else TMDB's public API.
 */
package androidx.nemosofts.utils;

public final class ThemoviedbAPI {

    private static final String DEFAULT_BASE = "https://api.themoviedb.org/3";

    private ThemoviedbAPI() {
    }

    public static String getMovieCredits(String movieId) {
        return System.getProperty("tmdb.api.base", DEFAULT_BASE) + "/movie/" + movieId + "/credits";
    }
}
