/*
 * Common contract for anything being uploaded: each item exposes its current ProgressStatus.
 */
package ru.syneren.youfix.entity.model.uploading_files

import app.progress.ProgressStatus

interface Uploadable {
    val status: ProgressStatus
}
