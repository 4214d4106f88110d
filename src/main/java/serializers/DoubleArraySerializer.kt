package serializers

import al.CompositeDecoder
import al.CompositeEncoder
import yk.serializer

/**
 * Reads and writes a DoubleArray element by element, using Double.serializer() for each item and a
 * DoubleArrayBuilder while decoding.
 */
object DoubleArraySerializer :
  ArraySerializerBase<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()) {
  override fun empty() = DoubleArray(0)

  override fun writeElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, wasDefault: Boolean) {
    builder.append(decoder.decodeDoubleElement(descriptor, index))
  }

  override fun DoubleArray.sizeOf() = size

  override fun DoubleArray.toBuilder() = DoubleArrayBuilder(this)

  override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
    // Only the first size slots are written, so a builder's spare capacity never reaches the
    // output.
    for (i in 0 until size) encoder.encodeDoubleElement(descriptor, i, content[i])
  }
}
