/*
 * Contract for shrinking encoded image bytes to fit a maximum height and width at a given quality.
 */
package app.upload.image

interface ImageResizer {
    fun resize(
        byteArray: ByteArray,
        maxHeight: Float,
        maxWidth: Float,
        quality: Int
    ): ByteArray
}
