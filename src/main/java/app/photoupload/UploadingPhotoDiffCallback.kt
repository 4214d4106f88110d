/*
 * Tells the list differ whether two uploading photos are the same item and whether the state shown
 * for them has changed. Items match only when both are file-backed with equal files or both are
 * URL-backed with equal URLs. Contents compare only the status.
 */
package app.photoupload

import app.recycler.DiffCallbackBase
import ru.syneren.youfix.entity.model.uploading_files.UploadingPhoto

class UploadingPhotoDiffCallback2(old: List<UploadingPhoto>, new: List<UploadingPhoto>) :
    DiffCallbackBase<UploadingPhoto>(old, new) {

    override fun itemsMatch(oldItem: UploadingPhoto, newItem: UploadingPhoto): Boolean {
        return if (oldItem is UploadingPhoto.ByFile && newItem is UploadingPhoto.ByFile) {
            oldItem.file == newItem.file
        } else if (oldItem is UploadingPhoto.ByUrl && newItem is UploadingPhoto.ByUrl) {
            oldItem.url == newItem.url
        } else {
            // Mixed kinds, such as a file and a URL, never count as the same item.
            false
        }
    }

    override fun contentsMatch(oldItem: UploadingPhoto, newItem: UploadingPhoto): Boolean {
        return oldItem.status == newItem.status
    }
}
