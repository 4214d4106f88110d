/*
 * Upload loader that starts as soon as it is created and, in its process step, compresses the
 * image bytes with compressImage using the configured maximum height, width and quality.
 * Everything else about the upload comes from BaseUploadLoader and its subclasses.
 */
package app.upload.image

import app.ui.image.compressImage
import kotlinx.coroutines.CoroutineScope

/**
 * Defines logic of [BaseUploadLoader] which uploads resized image. */
abstract class ResizedImageUpload<TUploadResult, TParams>(
    deps: ImageProcessor.Factory,
    coroutineScope: CoroutineScope,
    private val maxHeight: Float,
    private val maxWidth: Float,
    private val quality: Int
) : BaseUploadLoader<TUploadResult, TParams>(
    deps = deps,
    immediatelyStart = true,
    coroutineScope = coroutineScope
) {


    override suspend fun process(bytes: ByteArray): ByteArray {
        return bytes.compressImage(maxHeight, maxWidth, quality)
    }
}
