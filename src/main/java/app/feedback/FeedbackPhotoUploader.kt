/*
 * Resizes a feedback photo through ResizedImageUpload, which is given 1920f, 1920f and 80, then
 * uploads it and returns the uploader's string result. The uploader fetches a new upload link
 * before each file. The Factory holds the shared dependencies so that each caller can get an
 * uploader bound to its own coroutine scope.
 */
package app.feedback

import app.base.loadWithoutParams
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor
import app.upload.image.ResizedImageUpload
import kotlinx.coroutines.CoroutineScope
import java.io.File

class FeedbackPhotoUploader(
    deps: ImageProcessor.Factory,
    private val getUploadLink: UploadLinkUseCase,
    private val uploadFile: FileUploader,
    scope: CoroutineScope
) : ResizedImageUpload<String, Unit>(deps, scope, 1920f, 1920f, 80) {

    override suspend fun uploadPhoto(file: File, params: Unit): String {
        // A link is requested for every photo, so two photos make two link requests.
        val uploadLink = getUploadLink.loadWithoutParams()
        // readBytes loads the whole processed file into memory before the upload starts.
        return uploadFile.load(FileUploader.UploadRequest(file.readBytes(), file.name, uploadLink))
    }

    class Factory(
        private val deps: ImageProcessor.Factory,
        private val getUploadLink: UploadLinkUseCase,
        private val uploadFile: FileUploader
    ) {
        fun create(coroutineScope: CoroutineScope): FeedbackPhotoUploader {
            return FeedbackPhotoUploader(deps, getUploadLink, uploadFile, coroutineScope)
        }
    }

}
