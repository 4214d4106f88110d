/*
 * Uploads images held in memory, each under a string key. uploadBytes processes the bytes on the
 * computation dispatcher and writes them to the key's temp file on the IO dispatcher. It then
 * starts the upload, or parks it while the loader is paused. states holds each file's status and
 * results holds each finished upload. Every status change sends listeners a snapshot of all
 * states, and every success sends all results so far as strings. Subclasses supply uploadPhoto and
 * may override process.
 */
package app.upload.image

import app.progress.ProgressStatus
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import upload.ImageUploader

/**
 * Keeps each picked picture in a temp file named by its key, processes and uploads it, and
 * reports the states and results of all its uploads to the listeners.
 */
abstract class BaseUploadLoader<TUploadResult, TParams>(
    private val deps: ImageProcessor.Factory,
    private val immediatelyStart: Boolean,
    private val coroutineScope: CoroutineScope,
) : ImageUploader<TUploadResult, TParams> {

    /**
     * Iterated through a copy each time, so a listener may add or remove listeners during a
     * callback.
     */
    private val listeners = mutableListOf<ImageUploader.Listener>()
    /**
     * Insertion-ordered, so snapshots list files in the order they were first seen. Keys are
     * matched by file name, which assumes the temp file bears the key as its name.
     */
    private val states = linkedMapOf<File, ProgressStatus>()
    private val results = linkedMapOf<File, TUploadResult>()
    private val jobs = mutableMapOf<File, Job>()
    /**
     * Uploads parked while paused, with their params, in arrival order.
     */
    private val waiting = linkedMapOf<File, TParams>()

    /**
     * Starts paused unless immediatelyStart is true.
     */
    override var isPaused: Boolean = !immediatelyStart
        set(value) {
            field = value
            // Unpausing copies and clears the queue, then starts each parked file in order.
            // Pausing stops only new starts; running jobs go on.
            if (!value) waiting.toList().also { waiting.clear() }.forEach { (file, params) -> start(file, params) }
        }

    abstract suspend fun uploadPhoto(file: File, params: TParams): TUploadResult

    /**
     * Returns the bytes unchanged unless a subclass overrides it.
     */
    open suspend fun process(bytes: ByteArray): ByteArray = bytes

    override fun uploadBytes(key: String, bytes: ByteArray, params: TParams) {
        coroutineScope.launch {
            // Processing runs on the computation dispatcher inside the IO block, and the file
            // write then runs on IO.
            val file = withContext(deps.ioDispatcher) {
                val processed = withContext(deps.computationDispatcher) { process(bytes) }
                deps.fileStorage.getTempFile(key).apply { writeBytes(processed) }
            }
            if (isPaused) {
                waiting[file] = params
                // A parked file is still reported as IN_PROGRESS, so listeners can't tell it from
                // a running upload.
                setState(file, ProgressStatus.IN_PROGRESS)
            } else {
                start(file, params)
            }
        }
    }

    override fun cancelUpload(key: String) {
        // Unknown keys are ignored. Otherwise the file's job, queue entry, state and result are
        // all dropped before listeners get the new snapshot.
        val file = states.keys.firstOrNull { it.name == key } ?: return
        jobs.remove(file)?.cancel()
        waiting.remove(file)
        states.remove(file)
        results.remove(file)
        notifyStates()
    }

    override fun retryUpload(key: String, params: TParams) {
        // Works only for keys already in states; start cancels any running job for that file
        // first.
        val file = states.keys.firstOrNull { it.name == key } ?: return
        start(file, params)
    }

    override fun addListener(listener: ImageUploader.Listener) {
        listeners += listener
    }

    override fun removeListener(listener: ImageUploader.Listener) {
        listeners -= listener
    }

    private fun start(file: File, params: TParams) {
        // Cancels an earlier job for the same file so two uploads of it never run at once.
        jobs.remove(file)?.cancel()
        setState(file, ProgressStatus.IN_PROGRESS)
        jobs[file] = coroutineScope.launch {
            try {
                val result = withContext(deps.ioDispatcher) { uploadPhoto(file, params) }
                results[file] = result
                setState(file, ProgressStatus.COMPLETED)
                // Each success reports every result so far, converted with toString; with two
                // files finished, both appear in the map.
                val uploaded = results.mapValues { it.value.toString() }
                listeners.toList().forEach { it.onUploadSuccess(uploaded) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // An earlier result for this file, if any, stays in results.
                setState(file, ProgressStatus.ERROR)
                listeners.toList().forEach { it.onUploadError(e, file) }
            }
        }
    }

    private fun setState(file: File, status: ProgressStatus) {
        states[file] = status
        notifyStates()
    }

    private fun notifyStates() {
        // A copy, so listeners never see later changes to states.
        val snapshot = states.toMap()
        listeners.toList().forEach { it.onUploadStateChanged(snapshot) }
    }
}
