package com.ixrevan.log.cacher

/**
 * Keeps the log lines meant for the verification server until the next flush. The server is not
 * reachable here, so a flush hands them to nobody and starts a new batch.
 */
object LogCacher {
    private val lines = mutableListOf<String>()

    @Synchronized
    fun cache(tag: String, message: String) {
        lines += "$tag: $message"
    }

    @Synchronized
    fun flush(): List<String> = lines.toList().also { lines.clear() }
}
