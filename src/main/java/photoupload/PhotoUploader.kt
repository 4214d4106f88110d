/*
 * Uploads an image through the resize pipeline of ResizedImageUpload and returns the string the
 * file uploader gives back. uploadPhoto asks UploadLinkProvider for a fresh link each time, then
 * sends the file's bytes and name to it. Factory holds the fixed dependencies, so a caller only
 * supplies the coroutine scope.
 */
package photoupload

import app.base.loadWithoutParams
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor
import app.upload.image.ResizedImageUpload
import java.io.File
import kotlinx.coroutines.CoroutineScope

class PhotoUploader(deps: ImageProcessor.Factory, private val getUploadLink: UploadLinkProvider, private val uploadFile: FileUploader, scope: CoroutineScope) :
        ResizedImageUpload<String, Unit>(deps, scope, 1920f, 1920f, 80) {

    override suspend fun uploadPhoto(file: File, params: Unit): String {
        val uploadLink = getUploadLink.loadWithoutParams()
        // The whole file is read into memory before uploading.
        return uploadFile.load(FileUploader.UploadRequest(file.readBytes(), file.name, uploadLink))
    }

    class Factory(private val deps: ImageProcessor.Factory,
                  private val getUploadLink: UploadLinkProvider,
                  private val uploadFile: FileUploader) {

        fun create(coroutineScope: CoroutineScope): PhotoUploader = PhotoUploader(deps, getUploadLink, uploadFile, coroutineScope)
    }
}
