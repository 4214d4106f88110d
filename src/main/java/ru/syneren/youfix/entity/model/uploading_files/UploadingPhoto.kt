/*
 * Photo upload with a ProgressStatus and one source, either a local File (ByFile) or a URL string
 * (ByUrl).
 */
package ru.syneren.youfix.entity.model.uploading_files

import app.progress.ProgressStatus
import java.io.File

/**
 * Neither subclass is a data class, so two instances are equal only when they are the same object.
 */
sealed class UploadingPhoto : Uploadable {
    class ByFile(
            override val status: ProgressStatus,
            val file: File
    ) : UploadingPhoto()

    class ByUrl(
            override val status: ProgressStatus,
            val url: String
    ) : UploadingPhoto()

}
