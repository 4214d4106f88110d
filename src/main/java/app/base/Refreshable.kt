/*
 * Declares a single suspending refresh operation for types that can reload.
 */
package app.base

interface Refreshable {
    suspend fun refresh()
}
