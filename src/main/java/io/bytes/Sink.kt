package io.bytes

import java.io.Closeable
import okio.Buffer
import okio.Timeout
import java.io.Flushable

/**
 * flush and close both push buffered bytes on; close also releases resources, so no separate flush
 * is needed before it.
 */
interface Sink : Closeable, Flushable {
    /**
     * Writes `byteCount` bytes from `source` to this sink.
     */
    fun write(source: Buffer, byteCount: Long)

    /** Pushes all buffered bytes to their final destination.  */
    override fun flush()

    /** Returns the timeout for this sink.  */
    fun timeout(): Timeout

    /**
     * Pushes all buffered bytes to their final destination and releases the resources held by this
     * sink.
     */
    override fun close()
}
