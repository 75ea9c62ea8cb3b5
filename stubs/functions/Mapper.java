/*
 * Stand-in for the one-argument function type of the Google Cast SDK (play-services-cast, served by no
 * reachable registry); only the member WindowInsetsMapper implements.
 */
package functions;

public interface Mapper {

    Object apply(Object obj);
}
