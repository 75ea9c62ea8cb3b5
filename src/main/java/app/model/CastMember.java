package app.model;

/**
 * An actor of a movie: {@code name} (also {@code u}) and {@code v}, the TMDB profile image path
 * ("null" when there is none).
 */
public final class CastMember {

    public final String name;
    public final String u;
    public final String v;

    public CastMember(String name, String profilePath) {
        this.name = name;
        this.u = name;
        this.v = profilePath;
    }
}
