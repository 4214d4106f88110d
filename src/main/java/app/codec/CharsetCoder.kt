@file:OptIn(DangerousInternalIoApi::class)

package app.codec

import io.ktor.utils.io.core.Buffer
import io.ktor.utils.io.core.internal.DangerousInternalIoApi
import io.ktor.utils.io.core.writeDirect
import java.nio.CharBuffer
import java.nio.charset.CharsetEncoder

/** The encoder steps CharsetCodec's write loops run, each into the free room of one buffer. */
internal object CharsetCoder {

    /** Encodes what fits of input[fromIndex, toIndex) into dst; returns the count of chars taken. */
    fun encodeRange(encoder: CharsetEncoder, input: CharSequence, fromIndex: Int, toIndex: Int, dst: Buffer): Int {
        val chars = CharBuffer.wrap(input, fromIndex, toIndex)
        val before = chars.remaining()
        dst.writeDirect(0) { bytes -> encoder.encode(chars, bytes, false).let { if (it.isError) it.throwException() } }
        return before - chars.remaining()
    }

    /** Writes the encoder's end of input into dst; false while it needs more room. */
    fun encodeOne(encoder: CharsetEncoder, dst: Buffer): Boolean {
        var completed = false
        dst.writeDirect(0) { bytes ->
            val result = encoder.encode(CharBuffer.allocate(0), bytes, true)
            if (result.isError) result.throwException()
            completed = result.isUnderflow
        }
        return completed
    }
}
