/*
 * Uploads portfolio photos, passing the base ResizedImageUpload a maximum width and height of 1920
 * and a quality of 80. uploadPhoto first checks the image with the validator, then fetches a fresh
 * upload link and sends the file's bytes and name to the uploader, returning the uploader's String
 * result. The uploadedFiles set records files that failed validation. The factory builds one
 * uploader per coroutine scope, and each uploader starts with an empty set.
 */
package portfolio

import app.base.loadWithoutParams
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor
import app.upload.image.ImageValidator
import app.upload.image.ResizedImageUpload
import java.io.File
import kotlinx.coroutines.CoroutineScope
import ru.syneren.youfix.domain.uploadFiles.ImageContainsPhoneNumberException

class PortfolioPhotoUploader(
    deps: ImageProcessor.Factory,
    private val getUploadLink: UploadFileUseCase,
    private val uploadFile: FileUploader,
    private val validateImage: ImageValidator,
    scope: CoroutineScope
) : ResizedImageUpload<String, Unit>(
    deps,
    scope,
    maxWidth = 1920f,
    maxHeight = 1920f,
    quality = 80
) {

    /**
     * Holds files rejected by validation; a file in this set skips validation on its next upload
     * attempt.
     */
    private val uploadedFiles = mutableSetOf<File>()

    override suspend fun uploadPhoto(file: File, params: Unit): String {
        // files that already failed validation are not validated again
        if (!uploadedFiles.contains(file)) {
            val isValidImage =
                validateImage(ImageValidator.ImageSource.FileImageSource(file))

            if (isValidImage.not()) {
                // For example, file X fails and is added here before the exception; a retry with X
                // skips validation, uploads, and then is removed at the end.
                uploadedFiles.add(file)
                throw ImageContainsPhoneNumberException()
            }
        }

        // A new upload link is requested for every upload, including retries.
        val uploadLink = getUploadLink.loadWithoutParams()
        val result = uploadFile.load(
            FileUploader.UploadRequest(
                bytes = file.readBytes(),
                fileName = file.name,
                uploadLink = uploadLink,
            )
        )

        // This line is reached only after the upload returns, so if the link or upload call
        // throws, a previously rejected file stays marked.
        uploadedFiles.remove(file)

        return result
    }

    /**
     * Removing the mark makes the next upload of this file go through validation again.
     */
    fun removeUploadedFile(file: File) {
        uploadedFiles.remove(file)
    }

    class PortfolioPhotoUploaderFactory(
        private val deps: ImageProcessor.Factory,
        private val getUploadLink: UploadFileUseCase,
        private val uploadFile: FileUploader,
        private val validateImage: ImageValidator,
    ) {

        /**
         * Each call creates a separate uploader with its own rejected-file set, bound to the given
         * scope.
         */
        fun create(coroutineScope: CoroutineScope): PortfolioPhotoUploader {
            return PortfolioPhotoUploader(
                deps = deps,
                getUploadLink = getUploadLink,
                uploadFile = uploadFile,
                validateImage = validateImage,
                scope = coroutineScope
            )
        }
    }
}
