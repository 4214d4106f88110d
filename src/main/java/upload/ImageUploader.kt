package upload

import app.progress.ProgressStatus
import java.io.File

/**
 * Uploads pictures given as bytes, each under its own key (the name of the file the bytes are
 * kept in), and tells its listeners how the uploads stand.
 */
interface ImageUploader<TUploadResult, TParams> {

    /** While true, new uploads wait; setting it back to false starts the waiting ones. */
    var isPaused: Boolean

    fun uploadBytes(key: String, bytes: ByteArray, params: TParams)

    fun cancelUpload(key: String)

    fun retryUpload(key: String, params: TParams)

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    interface Listener {
        fun onUploadSuccess(files: Map<File, String>)
        fun onUploadStateChanged(states: Map<File, ProgressStatus>)
        fun onUploadError(error: Throwable, file: File)
    }
}
