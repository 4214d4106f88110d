package view

// Holds a single pending value; take() hands it out once and clears it.
abstract class TakeSlot<T> {
    private var value: T? = null

    fun take(): T? {
        // Copy to a local first so the null check and the clearing act on one read; a second
        // take() returns null until put() runs again.
        val local = value
        val result: T?
        if (local != null) {
            value = null
            result = local
        } else {
            result = null
        }
        return result
    }

    fun put(value: T) {
        this.value = value
    }
}
