package io.bytes

import java.io.Closeable
import okio.Buffer
import okio.Timeout
import java.io.IOException

/**
 * Counterpart of Sink: it fills a Buffer instead of draining one, with its own Timeout.
 */
interface Source : Closeable {

    fun read(sink: Buffer, byteCount: Long): Long

    fun timeout(): Timeout

    /**
     * Closes this source and releases the resources held by this source.
     */
    @Throws(IOException::class)
    override fun close()
}
