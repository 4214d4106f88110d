/*
 * ImageResizer that delegates to the compressImage extension on the byte array.
 */
package app.ui.image

import app.upload.image.ImageResizer

class JpegCompressor : ImageResizer {

    override fun resize(byteArray: ByteArray, maxHeight: Float, maxWidth: Float, quality: Int): ByteArray = byteArray.compressImage(maxHeight, maxWidth, quality)

}
