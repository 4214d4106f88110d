package app.base

/**
 * Implementations reload their data on demand.
 */
internal interface Refreshable {
    suspend fun refresh()
}
