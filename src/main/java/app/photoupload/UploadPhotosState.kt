/*
 * Screen state that the presenter writes: the combined upload entries and whether more photos may
 * be added.
 */
package app.photoupload

import ru.syneren.youfix.entity.model.uploading_files.UploadingPhoto

interface UploadPhotosState {
    var uploadState: List<UploadingPhoto>
    var isAddPhotosAvailable: Boolean
}
