package ih

import ch.KMappedMarker

import java.util.NoSuchElementException

/** Yields the generator's first value, then each value computed from the previous one, until one is null. */
class c_2<T : Any>(@JvmField val w: GeneratorSequence<T>) : Iterator<T>, KMappedMarker {
    @JvmField
    var u: T? = null

    @JvmField
    var v: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continuing iteration

    /**
     * The first call uses w.b; later calls apply w.c to the previous value. A null result marks
     * the end.
     */
    fun a() {
        u =
            if (v == -2) w.b.invoke()
            else w.c.invoke(u!!)
        v = if (u == null) 0 else 1
    }

    override fun next(): T {
        if (v < 0)
            a()

        if (v == 0)
            throw NoSuchElementException()
        @Suppress("UNCHECKED_CAST")
        val result = u as T

        // Resetting v to -1 defers computing the next value until it is asked for. Repeated
        // hasNext calls therefore do not skip values.
        v = -1

        return result
    }

    override fun hasNext(): Boolean {
        if (v < 0)
            a()

        return v == 1
    }
}
