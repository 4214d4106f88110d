package client

/**
 * Builds a [Request] from a fresh configuration of type [T] that [build]'s block fills in.
 */
interface RequestFactory<T> {
    fun build(configure: (T) -> Unit): Request
}
