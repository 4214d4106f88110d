/*
 * Runs the side effects of the verification reducer for reviewing auto-verified user data:
 * fetching that data, sending the confirmed data, and compressing then uploading a picture. handle
 * picks a private method by effect type. Each method launches a coroutine in a scope owned by this
 * handler and reports the outcome by calling the callback with a Message, on success or failure.
 * The nested factory holds the shared dependencies, so each handler needs only the parent scope it
 * is tied to.
 */
package lanratra.review.data

import android.net.Uri
import app.common2.Logger2
import app.elm.EffectHandler
import app.media.FileStorage
import app.progress.ProgressStatus
import app.upload.image.ImageResizer
import app.verification.VerificationReducer.Effect
import app.verification.VerificationReducer.Message
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.syneren.youfix.api.model.RequestUpdateSUMSUBUserData
import ru.syneren.youfix.entity.SumsubDataIsNotReadyYetException
import ru.syneren.youfix.entity.UserSumsubDataDuplicateException
import ru.syneren.youfix.entity.YoufixApiException

class ReviewAutoVerifiedDocsEffectHandler private constructor(
    parentScope: CoroutineScope,
    private val loggerFactory: Logger2.LoggerFactory,
    private val sendConfirmedUserData: SendConfirmedUserDataUseCase,
    private val getAutoVerifiedUserData: GetAutoVerifiedUserData,
    private val fs: FileStorage,
    private val imageCompressor: ImageResizer,
    private val uploadExecutorDoc: UploadLanraTra,
    private val workContext: CoroutineContext,
) : EffectHandler<Message, Effect> {

    /**
     * The SupervisorJob is a child of the parent's job, so cancelling the parent cancels all work
     * here. A failure in one launch does not cancel the others. Exceptions that escape a launch
     * reach the handler and are only logged.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(
        SupervisorJob(parentScope.coroutineContext.job) + CoroutineExceptionHandler { _, exception ->
            logger.error(exception)
        }
    )

    /**
     * Lazy, so the logger is made on first use, which is inside the exception handler or later.
     */
    private val logger by lazy { loggerFactory.forClass(this::class) }

    /**
     * The ShowNothing effect is what starts the fetch of the user data. Any effect not matched
     * here is ignored.
     */
    override fun handle(effect: Effect, callback: (Message) -> Unit) {
        when (effect) {
            is Effect.SendConfirmedData -> handleSendConfirmedData(effect, callback)
            is Effect.UploadPicture -> handleUploadPicture(effect, callback)
            is Effect.ShowNothing -> handleFetchExecutorData(callback)
            else -> Unit
        }
    }

    private fun handleFetchExecutorData(callback: (Message) -> Unit) {
        coroutineScope.launch {
            try {
                val data = getAutoVerifiedUserData(Unit)
                callback(Message.FetchExecutorDataSucceed(data))
            } catch (cause: CancellationException) {
                throw cause
            } catch (error: Exception) {
                // Known API custom codes become specific exception types that keep the HTTP code
                // and message. For example, a YoufixApiException with customCode 12047 is passed
                // on as UserSumsubDataDuplicateException. Any other error, including other custom
                // codes, is passed on unchanged.
                val exception = when {
                    error is YoufixApiException && error.customCode == CUSTOM_CODE_SUMSUB_DATA_IS_NOT_READY_YET -> SumsubDataIsNotReadyYetException(
                        error.httpCode,
                        error.message
                    )
                    error is YoufixApiException && error.customCode == CUSTOM_CODE_USER_SUMSUB_DATA_DUPLICATE -> UserSumsubDataDuplicateException(
                        error.httpCode,
                        error.message
                    )
                    else -> error
                }
                callback(Message.OnFetchExecutorDataFailed(exception))
            }
        }
    }

    private fun handleSendConfirmedData(
        effect: Effect.SendConfirmedData,
        callback: (Message) -> Unit
    ) {
        // The load call also stores the returned user in UserStore before OnConfirmUserDataSucceed
        // is sent.
        coroutineScope.launch {
            try {
                val user = sendConfirmedUserData.load(
                    RequestUpdateSUMSUBUserData(
                        curp = effect.userData.curp,
                        firstName = effect.userData.firstName,
                        lastName = effect.userData.lastName,
                        pictureUrl = effect.userData.avatarUrl
                    )
                )
                callback(Message.OnConfirmUserDataSucceed(user))
            } catch (cause: CancellationException) {
                throw cause
            } catch (error: Exception) {
                callback(Message.OnConfirmUserDataFailed(error))
            }
        }
    }

    private fun handleUploadPicture(
        effect: Effect.UploadPicture,
        callback: (Message) -> Unit
    ) {
        // Compression and upload run in order in one coroutine on workContext, so the upload never
        // starts until the compressed file exists.
        coroutineScope.launch(workContext) {
            val file = try {
                withContext(workContext) {
                    compressPictureToFile(effect.uri, effect.key.toString(), this)
                }
            } catch (error: Exception) {
                // A compression error is reported and the launch ends, so no IN_PROGRESS status or
                // upload follows.
                callback(Message.OnPictureUploadingError(error))
                return@launch
            }

            // IN_PROGRESS is sent only after compression succeeds, with no URL yet. COMPLETED
            // later carries the URL returned by the upload.
            callback(Message.OnNewPictureUploadingStatus(ProgressStatus.IN_PROGRESS, null))

            try {
                val url = uploadExecutorDoc(file)
                callback(Message.OnNewPictureUploadingStatus(ProgressStatus.COMPLETED, url))
            } catch (cause: CancellationException) {
                throw cause
            } catch (error: Exception) {
                callback(Message.OnPictureUploadingError(error))
            }
        }
    }

    /**
     * The scope's ensureActive is checked between the steps, so a cancelled job stops at the next
     * check with CancellationException. A step already running is not interrupted.
     */
    private fun compressPictureToFile(
        uri: Uri,
        key: String,
        coroutineScope: CoroutineScope
    ): File {
        // The temp file is named by the effect key, so pictures with the same key share one file
        // path.
        val file = fs.getTempFile(key)
        coroutineScope.ensureActive()

        val bytes = fs.readBytes(uri)
        coroutineScope.ensureActive()

        val compressedBytes = imageCompressor.resize(bytes, 1920f, 1920f, 80)
        coroutineScope.ensureActive()

        // Only the resized bytes are written, replacing any earlier content of the file.
        file.writeBytes(compressedBytes)
        return file
    }

    /**
     * Holds the dependencies shared by all handlers, so each screen can get its own handler tied
     * to its own scope via createHandler.
     */
    class ReviewAutoVerifiedDocsEffectHandlerFactory(
        private val loggerFactory: Logger2.LoggerFactory,
        private val sendConfirmedUserData: SendConfirmedUserDataUseCase,
        private val getAutoVerifiedUserData: GetAutoVerifiedUserData,
        private val fs: FileStorage,
        private val imageCompressor: ImageResizer,
        private val uploadExecutorDoc: UploadLanraTra,
        private val workContext: CoroutineContext
    ) {

        fun createHandler(parentScope: CoroutineScope): ReviewAutoVerifiedDocsEffectHandler {
            return ReviewAutoVerifiedDocsEffectHandler(
                parentScope = parentScope,
                loggerFactory = loggerFactory,
                sendConfirmedUserData = sendConfirmedUserData,
                getAutoVerifiedUserData = getAutoVerifiedUserData,
                fs = fs,
                imageCompressor = imageCompressor,
                uploadExecutorDoc = uploadExecutorDoc,
                workContext = workContext,
            )
        }
    }

    companion object {
        /**
         * Matched against YoufixApiException.customCode in handleFetchExecutorData.
         */
        private const val CUSTOM_CODE_SUMSUB_DATA_IS_NOT_READY_YET = 12046
        private const val CUSTOM_CODE_USER_SUMSUB_DATA_DUPLICATE = 12047
    }
}
