package app.upload.image

import app.media.FileStorage
import kotlinx.coroutines.CoroutineDispatcher

/**
 * What every picture uploader shares: where the picked bytes are kept as files, the dispatchers
 * for file work and for image work, and the resizer.
 */
object ImageProcessor {
    class Factory(
        val fileStorage: FileStorage,
        val ioDispatcher: CoroutineDispatcher,
        val computationDispatcher: CoroutineDispatcher,
        val imageResizer: ImageResizer,
    )
}
