/*
 * Extension helpers that move text between ktor byte inputs and outputs through java.nio charset
 * decoders and encoders. Encoding fills the destination's write head chunk by chunk, and pairs
 * every prepareWriteHead with afterHeadWrite. After the range it flushes the encoder, and
 * encodeToPacket either builds a packet from the result or releases the builder on failure.
 */
@file:OptIn(DangerousInternalIoApi::class)

package app.codec

import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.AbstractInput
import io.ktor.utils.io.core.internal.ChunkBuffer
import io.ktor.utils.io.core.internal.DangerousInternalIoApi
import io.ktor.utils.io.core.internal.afterHeadWrite
import io.ktor.utils.io.core.internal.prepareWriteHead
import io.ktor.utils.io.core.Input
import io.ktor.utils.io.core.Output
import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.ByteReadPacket
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import kotlin.math.max
import kotlin.math.min

/**
 * The estimate only sets the builder's starting capacity, and decode still stops at max
 * characters; for example, a 40-byte ByteReadPacket with max 10 starts the builder at capacity 10.
 */
fun CharsetDecoder.decodeToString(input: Input, max: Int = Int.MAX_VALUE): String {
    val remaining = estimateSize(input)
    val builderSize = min(max.toLong(), remaining).toInt()
    val builder = StringBuilder(builderSize)
    decode(input, builder, max)
    return builder.toString()
}

fun CharsetEncoder.encodeToPacket(
    input: CharSequence,
    fromIndex: Int = 0,
    toIndex: Int = input.length
): ByteReadPacket {
    val builder = BytePacketBuilder(0)
    try {
        encodeInto(builder, input, fromIndex, toIndex)
        return builder.build()
    } catch (e: Throwable) {
        // The partially written builder is released before rethrowing
        builder.release()
        throw e
    }
}

@Suppress("LoopToCallChain")
private fun CharsetEncoder.flushEncoder(destination: Output): Int {
    var retry = 1
    var written = 0
    var head: ChunkBuffer = destination.prepareWriteHead(1, null)

    try {
        do {
            val before = head.limit - head.writePosition
            retry = if (CharsetCoder.encodeOne(this, head)) 0 else retry + 1
            // Bytes written are measured as the drop in the head's free space (limit minus
            // writePosition) across each encodeOne call.
            written += (before - (head.limit - head.writePosition))
            if (retry <= 0) break
            head = destination.prepareWriteHead(1, head)
        } while (true)
    } finally {
        destination.afterHeadWrite(head)
    }

    return written
}

fun CharsetEncoder.encodeInto(
    destination: Output,
    input: CharSequence,
    fromIndex: Int,
    toIndex: Int
): Int {
    // An empty or reversed range returns 0 and skips the encoder flush entirely.
    if (fromIndex >= toIndex) return 0

    var position = fromIndex
    var head: ChunkBuffer = destination.prepareWriteHead(1, null)
    var encoded = 0

    try {
        do {
            val before = head.limit - head.writePosition
            val newPosition = CharsetCoder.encodeRange(this, input, position, toIndex, head)

            check(newPosition >= 0)

            // The encode result is added as a count of consumed characters, not used as an
            // absolute index.
            position += newPosition
            encoded += (before - (head.limit - head.writePosition))

            // Nothing encoded while input remains: ask for a larger write head
            val required = when {
                position < toIndex && newPosition == 0 -> 8
                // Progress was made but input is left, so one more free byte is enough to
                // continue.
                position < toIndex -> 1
                else -> 0
            }

            if (required <= 0) break

            head = destination.prepareWriteHead(required, head)
        } while (true)
    } finally {
        destination.afterHeadWrite(head)
    }

    // The returned total also counts the bytes the encoder writes while flushing after the range.
    return encoded + flushEncoder(destination)
}

/**
 * Only a ByteReadPacket gives an exact size; any other AbstractInput reports at least 16, and
 * every other input reports exactly 16.
 */
fun estimateSize(input: Input): Long {
    return when (input) {
        is ByteReadPacket -> input.remaining
        is AbstractInput -> max(input.remaining, 16L)
        else -> 16L
    }
}
