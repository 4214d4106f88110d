/*
 * Pairs a local File with its upload ProgressStatus; as a data class it compares by value.
 */
package ru.syneren.youfix.entity.model.uploading_files

import app.progress.ProgressStatus
import java.io.File

data class UploadingFile(
        val file: File,
        override val status: ProgressStatus
) : Uploadable
