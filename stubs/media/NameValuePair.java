/*
 * Stand-in for a Cast SDK-like name/value pair (a header) that no registry serves; only the fields
 * WindowInsetsMapper reads.
 */
package media;

public class NameValuePair {

    public String name;
    public String value;
}
