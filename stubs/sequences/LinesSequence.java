/*
 * Stand-in for the Kotlin standard library's internal sequence of a reader's lines (not public API,
 * so no served class fits); only the source LineIterator reads lines from, a BufferedReader.
 */
package sequences;

public class LinesSequence {

    public Object source;
}
