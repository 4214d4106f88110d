/*
 * Drives FeedbackPresenter against StubClient's backend, using the app's real feedback request and
 * upload-link loader. The file storage, uploader, deep-link state, router and view are in-memory
 * objects. send sets the comment, taps send and then joins the presenter's child jobs. Each view
 * and router callback appends to calls, so a test checks both which outcomes happened and their
 * order, then looks at the backend's feedback collection.
 */
package ui.user

import android.net.Uri
import app.analytics.AnalyticsEvent
import app.analytics.EventConsumer
import app.base.AppCoroutineScope
import app.common2.TextProvider
import app.feedback.FeedbackAddUseCase
import app.feedback.FeedbackPhotoUploader
import app.feedback.UploadLinkLoader
import app.listing.ErrorHandler
import app.media.FileStorage
import app.network.StubClient
import app.ui.base.BasePresenter
import app.ui.image.JpegCompressor
import app.upload.image.FileUploader
import app.upload.image.ImageProcessor
import app.user.auth.UserAuthDao
import app.user.startscreen.DeepLinkState
import app.user.startscreen.StartScreen
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.entity.model.DeepLink
import stubs.backend.strAt

/** The send-feedback screen: its presenter with the app's feedback request against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * ignoreUnknownKeys lets the validator read error bodies that carry fields it does not model.
     */
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }
    // This test sends no photos: the uploader's file side is never reached.
    private val files = object : FileStorage {
        // Returns empty bytes and plain paths, enough for the image processor to be built.
        override fun readBytes(uri: Uri) = ByteArray(0)
        override fun getCacheFile(fileName: String) = File(fileName)
        override fun getTempFile(fileName: String) = File(fileName)
        override fun getUriForFile(file: File): Uri = Uri.fromFile(file)
        override fun deleteFile(relativePath: String) {}
    }
    private val calls = mutableListOf<String>()
    private val presenter = FeedbackPresenter(
        BasePresenter.Dependencies(object : ErrorHandler { override fun handle(error: Throwable, showError: Boolean) { calls += "error" } },
            stub.loggers, Dispatchers.Unconfined, AppCoroutineScope(stub.loggers)),
        FeedbackAddUseCase(stub.dependencies, device, auth),
        FeedbackPhotoUploader.Factory(ImageProcessor.Factory(files, Dispatchers.Unconfined, Dispatchers.Unconfined, JpegCompressor()),
            UploadLinkLoader(stub.dependencies, device, auth),
            object : FileUploader { override suspend fun load(params: FileUploader.UploadRequest) = error("no photos here") }),
        object : DeepLinkState {
            override var appContent: DeepLink.AppContent? = null
            // After a send, the presenter opens this start screen, as "open CLIENT_TASKS" in the
            // first test shows.
            override var screen = StartScreen.CLIENT_TASKS
        },
        object : EventConsumer { override fun track(event: AnalyticsEvent) {} }, 5,
    ).apply {
        // Set before bind, so the first send already has a router to call.
        router = object : FeedbackNavigator { override fun openScreen(screen: StartScreen) { calls += "open $screen" } }
        // The saving flag is written by the presenter and not read by these tests; only the
        // FeedbackView callbacks are recorded.
        bind(object : SavingAvailability { override var isSavingAvailable = false }, object : FeedbackView {
            override fun showCommentError() { calls += "comment error" }
            override fun onFeedbackSent() { calls += "sent" }
        })
    }

    @After
    fun close() = stub.close()

    private fun send(comment: String) {
        presenter.onCommentChanged(comment)
        presenter.onSendClick()
        // Waits for the send's jobs, so the asserts see the backend and calls after the request
        // has ended.
        runBlocking { presenter.coroutineContext.job.children.forEach { it.join() } }
    }

    @Test
    fun `feedback is sent with its comment and the start screen opens`() {
        // The feedback request goes out with this user's tokens, taken from auth.
        stub.signIn("+525550131", auth)
        send("The map does not load")
        // The view hears of the send before the router opens the start screen.
        assertEquals(listOf("sent", "open CLIENT_TASKS"), calls)
        assertEquals(listOf("The map does not load"), stub.backend.collection("feedback").values.map { it.strAt("description") })
    }

    @Test
    fun `a blank comment is refused and nothing is sent`() {
        // The comment is whitespace only, so nothing is sent. No sign-in is needed because the
        // request never goes out.
        send("   ")
        assertEquals(listOf("comment error"), calls)
        // The feedback collection stays empty.
        assertEquals(0, stub.backend.collection("feedback").size)
    }
}
