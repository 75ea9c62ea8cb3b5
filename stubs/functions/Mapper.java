/*
 * Stand-in for a one-argument function type of a media-casting library that no registry serves;
 * only the member WindowInsetsMapper implements.
 */
package functions;

public interface Mapper {

    Object apply(Object obj);
}
