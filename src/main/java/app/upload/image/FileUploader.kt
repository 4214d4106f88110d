/*
 * Uploads raw file bytes under a file name to an UploadFileLink, as a DataLoader that takes an
 * UploadRequest and yields a String.
 */
package app.upload.image

import app.base.DataLoader
import ru.syneren.youfix.entity.model.UploadFileLink

interface FileUploader: DataLoader<String, FileUploader.UploadRequest> {
    class UploadRequest(
        val bytes: ByteArray,
        val fileName: String,
        val uploadLink: UploadFileLink
    )
}
