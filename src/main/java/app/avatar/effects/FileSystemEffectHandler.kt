/*
 * Handles two picture effects off the caller's context. One measures a file's size and the other
 * creates a temporary file URI for the camera, and each reports back through dispatch as an event.
 * Other effects are ignored. Work runs in a scope parented to the given scope's job, so cancelling
 * the parent cancels pending work. Instances come only from Factory, which supplies that parent
 * scope.
 */
package app.avatar.effects

import app.common2.Logger2
import app.elm.EffectHandler
import app.media.FileStorage
import app.media.MediaInspector
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import picture.PictureReducer.Effect
import picture.PictureReducer.Event
import java.io.IOException
import kotlin.coroutines.CoroutineContext

class FileSystemEffectHandler private constructor(
    parentScope: CoroutineScope,
    private val loggerFactory: Logger2.LoggerFactory,
    private val fileSystem: FileStorage,
    private val fileInfoDetector: MediaInspector,
    private val workContext: CoroutineContext
) : EffectHandler<Event, Effect> {

    /**
     * Lazy, so the logger is created only when the first error is logged.
     */
    private val logger: Logger2 by lazy { loggerFactory.forClass(this::class) }

    /**
     * The SupervisorJob is a child of the parent's job. A failing launch does not cancel its
     * siblings or the parent, and the handler logs the throwable, but no event is dispatched for
     * that effect.
     */
    private val scope: CoroutineScope = CoroutineScope(
        parentScope.coroutineContext +
                SupervisorJob(parentScope.coroutineContext.job) +
                CoroutineExceptionHandler { _, throwable ->
                    logger.error(throwable)
                }
    )

    override fun handle(effect: Effect, dispatch: (Event) -> Unit) {
        when (effect) {
            is Effect.GetFileSize -> handleGetFileSizeEffect(effect, dispatch)
            Effect.LaunchCamera -> handleGetTakePictureUriEffect(dispatch)
            else -> Unit
        }
    }

    private fun handleGetFileSizeEffect(effect: Effect.GetFileSize, dispatch: (Event) -> Unit) {
        scope.launch(workContext) {
            val fileSize = try {
                // A null size and an IOException both become 0L, so the reducer receives 0 rather
                // than an error. Other exception types reach the scope handler instead, and then
                // OnFileSizeReady is never sent.
                fileInfoDetector.getFileSize(effect.uri) ?: 0L
            } catch (e: IOException) {
                logger.error(e)
                0L
            }

            dispatch(Event.OnFileSizeReady(fileSize))
        }
    }

    private fun handleGetTakePictureUriEffect(dispatch: (Event) -> Unit) {
        scope.launch(workContext) {
            val tempFile = fileSystem.getTempFile("UPLOAD_PICTURE_FEATURE_FILE")
            val uri = fileSystem.getUriForFile(tempFile)

            // dispatch is invoked from within workContext, not from the context of the handle()
            // call.
            dispatch(Event.OnTakePictureUriReady(uri))
        }
    }

    companion object

    class Factory(
        private val loggerFactory: Logger2.LoggerFactory,
        private val fileSystem: FileStorage,
        private val fileInfoDetector: MediaInspector,
        private val workContext: CoroutineContext
    ) {

        /**
         * A handler is built for a given parent scope, and its lifetime follows that scope's job.
         */
        fun create(parentScope: CoroutineScope) =
            FileSystemEffectHandler(parentScope, loggerFactory, fileSystem, fileInfoDetector, workContext)
    }
}
