/*
 * Iterates the lines of a BufferedReader held in the sequence's source, reading one line ahead.
 * hasNext reads a line and caches it in nextLine, and next hands that line out and clears the
 * cache, so the two methods share that field and the exhausted flag. Once readLine returns null,
 * the flag stops any further reads.
 */
package app.io;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import sequences.LinesSequence;

public final class LineIterator implements Iterator<String>, KMappedMarker {

    /**
     * The source field of this sequence is cast to BufferedReader on each read, so a source of any
     * other type throws ClassCastException in hasNext.
     */
    public final LinesSequence reader;

    public String nextLine;
    public boolean exhausted;

    public LineIterator(LinesSequence reader) {
        this.reader = reader;
    }

    @Override
    public boolean hasNext() {
        try {
            // A line is read only when none is cached and the end has not been reached, so
            // repeated hasNext calls consume at most one line.
            if (nextLine == null && !exhausted) {
                nextLine = ((BufferedReader)this.reader.source).readLine();
                if (nextLine == null) exhausted = true;
            }
            return nextLine != null;
        } catch (Throwable th) {
            // Any failure, including an IOException from readLine, is rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(th);
        }
    }

    @Override
    public String next() {
        if (hasNext()) {
            String answer = nextLine;
            // Clearing the cache makes the next hasNext call read a fresh line.
            nextLine = null;
            return answer;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
