/*
 * Serializes DoubleArray as a list of doubles by reusing the internal primitive-array serializer
 * base of kotlinx.serialization, which is why the file-level suppressions are present. Decoding
 * appends each element to a DoubleArrayBuilder, and encoding writes entries by index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package serializers

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.DoubleArrayBuilder
import kotlinx.serialization.internal.PrimitiveArraySerializer as ArraySerializerBase

object DoubleArraySerializer :
  ArraySerializerBase<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()) {
  /**
   * Value used for a zero-length array.
   */
  override fun empty() = DoubleArray(0)

  override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, wasDefault: Boolean) {
    builder.append(decoder.decodeDoubleElement(descriptor, index))
  }

  override fun DoubleArray.collectionSize() = size

  /**
   * The builder is seeded with the contents of this existing array.
   */
  override fun DoubleArray.toBuilder() = DoubleArrayBuilder(this)

  override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
    // Only indices below size are written, so a size of 2 on a three-element array emits elements
    // 0 and 1.
    for (i in 0 until size) encoder.encodeDoubleElement(descriptor, i, content[i])
  }
}
