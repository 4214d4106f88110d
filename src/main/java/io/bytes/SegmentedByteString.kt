/*
 * Represents a byte string whose bytes stay spread over several arrays, described by segments plus
 * a directory holding each segment's cumulative end offset followed by its start position inside
 * its array. For example, slices of 3 and 5 bytes give directory [3, 8, p0, p1] and size 8.
 * Indexed access and range comparison binary-search the directory for the segment holding an
 * offset and then walk forward. digest, hashCode and toByteArray walk every segment in order.
 * Text, base64, lowercase and serialized forms are built from a flattened contiguous ByteString.
 */
package io.bytes

import bytesegments.Segments
import java.security.MessageDigest

class SegmentedByteString internal constructor(
    // Internal representation of this byte string.
    //
    //   * segments is an array of byte arrays.
    //   * directory is an IntArray of size segments.size * 2.
    //   * The ith segment is segments[i].
    //   * Its data starts at segments[i][directory[i + segments.size]] and is
    //   * directory[i] - directory[i - 1] bytes long (0 in place of directory[-1]).
    //   * The index of its last byte within this byte string is directory[i] - 1.
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    /**
     * Returns a freshly assembled array, because this class keeps no single backing array of its
     * own content.
     */
    override fun internalArray(): ByteArray = toByteArray()

    /**
     * The last cumulative end offset equals the total length.
     */
    override fun getSize(): Int = directory[segments.size - 1]

    override fun utf8(): String {
        return toByteString().utf8()
    }

    override fun base64(): String {
        return toByteString().base64()
    }

    /**
     * pos carries the previous segment's end, so directory[s] - pos is this slice's length. Each
     * slice is fed in order, giving the same hash as over the flattened bytes. An unknown
     * algorithm name makes getInstance throw.
     */
    override fun digest(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        var s = 0
        var pos = 0
        val segmentsSize = segments.size
        while (s < segmentsSize) {
            val segmentOffset = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - pos
            digest.update(segments[s], segmentOffset, segmentSize)
            pos = nextSegmentOffset
            s++
        }
        return ByteString(digest.digest())
    }


    /**
     * The bounds of other are checked by other.rangeEquals on each piece. With directory [3, 8],
     * offset 2 and byteCount 4, the first pass compares 1 byte from segment 0 and the second
     * compares 3 bytes from segment 1.
     */
    override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount) return false

        val limit = offset + byteCount
        var offset = offset
        var otherOffset = otherOffset
        var s = Segments.binarySearch(this, offset)
        while (offset < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - segmentOffset
            val segmentPos = directory[segments.size + s]

            // Set limit to the end of this segment or the end of the range, whichever is smaller.
            val count = minOf(limit, segmentOffset + segmentSize) - offset

            if (!other.rangeEquals(otherOffset, segments[s],
                            segmentPos + (offset - segmentOffset), count)) {
                return false
            }

            otherOffset += count
            offset += count
            s++
        }

        return true
    }

    /**
     * Both ranges are checked up front, so each per-segment arrayRangeEquals call stays inside its
     * arrays.
     */
    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount
                || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        val limit = offset + byteCount
        var offset = offset
        var otherOffset = otherOffset
        var s = Segments.binarySearch(this, offset)
        while (offset < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - segmentOffset
            val segmentPos = directory[segments.size + s]

            // Set limit to the end of this segment or the end of the range, whichever is smaller.
            val count = minOf(limit, segmentOffset + segmentSize) - offset

            if (!arrayRangeEquals(segments[s],
                            segmentPos + (offset - segmentOffset), other, otherOffset, count)) {
                return false
            }

            otherOffset += count
            offset += count
            s++
        }

        return true
    }

    override operator fun get(pos: Int): Byte {
        // Fails for a position outside 0 until size before any segment is touched.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1)
        val s = Segments.binarySearch(this, pos)
        val segmentOffset = if (s == 0) 0 else directory[s - 1]
        val segmentPos = directory[segments.size + s]
        // With directory [3, 8, p0, p1], pos 5 lands in segment 1 at offset 5 - 3 + p1.
        return segments[s][pos - segmentOffset + segmentPos]
    }

    override fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        var resultPos = 0
        segments.forEachIndexed { s, bytes ->
            val pos = directory[segments.size + s]
            val limit = directory[s]

            // resultPos equals the previous segment's cumulative end, so this is the slice length.
            val segmentSize = limit - resultPos
            bytes.copyInto(result, resultPos, pos, pos + segmentSize)
            resultPos += segmentSize
        }
        return result
    }

    /**
     * Offsets are not checked here against the string's size.
     */
    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        val limit = offset + byteCount
        var offset = offset
        var s = Segments.binarySearch(this, offset)
        while (offset < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - segmentOffset
            val segmentPos = directory[segments.size + s]

            // Set limit to the end of this segment or the end of the range, whichever is smaller.
            val count = minOf(limit, segmentOffset + segmentSize) - offset
            val pos = segmentPos + (offset - segmentOffset)
            // Each piece becomes a Segment over this string's own array, bounded to the requested
            // slice and flagged shared and not owner.
            val segment = Segment(
                segments[s],
                pos,
                pos + count,
                shared = true,
                owner = false
            )

            // An empty buffer starts a circular list with this segment linked to itself. Otherwise
            // the segment is pushed after head.prev, the current last segment, which keeps the
            // pieces in order.
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                buffer.head!!.prev!!.push(segment)
            }

            offset += count
            s++
        }

        // The size is raised once by the full byteCount after all pieces are appended.
        buffer.size += byteCount
    }

    override fun toString(): String = toByteString().toString()

    override fun toAsciiLowercase(): ByteString = toByteString().toAsciiLowercase()

    /**
     * Java serialization writes a plain ByteString in place of this object, since segments and
     * directory are transient.
     */
    private fun writeReplace(): Any = toByteString()

    private fun toByteString() = ByteString(toByteArray())

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Sizes are compared first, so the segment walk in rangeEquals runs only for strings
            // of equal length.
            other is ByteString && other.size == size && rangeEquals(
                0,
                other,
                0,
                size
            ) -> true
            else -> false
        }
    }

    override fun hashCode(): Int {
        // A cached value of 0 means not yet computed. Content whose hash is 0 is recomputed on
        // every call.
        var result = hashCode
        return when {
            result != 0 -> result
            else -> {
                result = 1
                var pos = 0
                segments.forEachIndexed { s, bytes ->
                    val segmentPos = directory[segments.size + s]
                    val nextSegmentOffset = directory[s]
                    val segmentLimit = segmentPos + (nextSegmentOffset - pos)
                    var segmentIndex = segmentPos
                    while (segmentIndex < segmentLimit) {
                        // The hash starts at 1 and folds each byte with 31 * result + byte across
                        // the segments in order, matching a hash of the flattened bytes.
                        result = 31 * result + bytes[segmentIndex]
                        segmentIndex++
                    }
                    pos = nextSegmentOffset
                }
                hashCode = result
                result
            }
        }
    }
}
