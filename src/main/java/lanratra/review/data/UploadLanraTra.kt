/*
 * Uploads a file in two steps: it fetches an upload link, then sends the file's bytes and name to
 * that link. It returns the uploader's string result.
 */
package lanratra.review.data

import app.avatar.effects.UploadFileLinkSource
import app.base.loadWithoutParams
import app.upload.image.FileUploader
import app.upload.image.FileUploader.UploadRequest
import java.io.File
import ru.syneren.youfix.entity.model.UploadFileLink

class UploadLanraTra(
    private val getUploadFileLink: UploadFileLinkSource,
    private val uploadFile: FileUploader,
) {

    suspend operator fun invoke(file: File): String {
        // The link is fetched before the file is read, so a failed link request stops before any
        // bytes are loaded.
        val link: UploadFileLink = getUploadFileLink.loadWithoutParams()
        return uploadFile.load(
            UploadRequest(
                bytes = file.readBytes(),
                fileName = file.name,
                uploadLink = link
            )
        )
    }
}
