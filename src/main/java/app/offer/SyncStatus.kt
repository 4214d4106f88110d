/*
 * Enumerates four synchronization states: running, timed out, failed, or synced.
 */
package app.offer

enum class SyncStatus {

    SYNC_RUNNING,
    SYNC_TIMEOUT_EXPIRES,
    SYNC_FAILED,
    SYNCED
}
