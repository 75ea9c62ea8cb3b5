/*
 * Stand-in for the Google Cast SDK's (play-services-cast, served by no reachable registry) name/value pair
 * (a header); only the fields WindowInsetsMapper reads.
 */
package media;

public class NameValuePair {

    public String name;
    public String value;
}
