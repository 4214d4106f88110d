package photoupload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.media2.AppFileStore
import app.media2.MediaInfoResolver
import app.network.StubClient
import app.progress.ProgressStatus
import app.ui.image.JpegCompressor
import app.upload.image.ImageProcessor
import app.user.auth.UserAuthDao
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import downloads.DownloadFileUseCase
import ru.syneren.youfix.domain.uploadFiles.UploadFileToS3
import upload.ImageUploader

/** A picked photo goes through the app's uploader: compressed, sent to an upload link, served back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoUploadTest {
    private val stub = StubClient()
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val context = RuntimeEnvironment.getApplication() as Context

    /** The plain client the app gives file uploads and downloads ("S3": the engine only, no API host). */
    private val files = HttpClient(OkHttp)

    @After
    fun close() {
        files.close()
        stub.close()
    }

    private suspend fun Outcome.url(): String =
        withTimeout(20_000) { uploaded.await() }.values.single()

    private fun uploader(): PhotoUploader = PhotoUploader.Factory(
        ImageProcessor.Factory(AppFileStore(context), Dispatchers.IO, Dispatchers.Default, JpegCompressor()),
        UploadLinkRepository(stub.dependencies, object : TextProvider { override val text = "device" }, auth),
        UploadFileToS3(ApiUseCase.Dependencies(files, stub.json), stub.loggers, MediaInfoResolver(context)),
    ).create(CoroutineScope(Dispatchers.IO))

    private fun photo(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** The uploaded files' addresses, or the upload's failure. */
    private class Outcome : ImageUploader.Listener {
        val uploaded = CompletableDeferred<Map<File, String>>()
        override fun onUploadSuccess(files: Map<File, String>) { uploaded.complete(files) }
        override fun onUploadStateChanged(states: Map<File, ProgressStatus>) {}
        override fun onUploadError(error: Throwable, file: File) { uploaded.completeExceptionally(error) }
    }

    @Test
    fun `a photo is compressed to a jpeg and uploaded through an upload link`() = runBlocking {
        stub.signIn("+5215550000301", auth)
        val outcome = Outcome().also { uploader().apply { addListener(it) }.uploadBytes("photo", photo(), Unit) }
        val url = outcome.url()
        val served = files.get<ByteArray>(url)
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), served.take(2))
    }

    @Test
    fun `without a signed-in user no link is given and the upload fails`() = runBlocking {
        val outcome = Outcome().also { uploader().apply { addListener(it) }.uploadBytes("photo", photo(), Unit) }
        assertTrue(runCatching { withTimeout(20_000) { outcome.uploaded.await() } }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(stub.backend.collection("files").isEmpty())
    }

    @Test
    fun `an uploaded file downloads back into the stream it is given`() = runBlocking {
        stub.signIn("+5215550000302", auth)
        val outcome = Outcome().also { uploader().apply { addListener(it) }.uploadBytes("photo", photo(), Unit) }
        val url = outcome.url()
        val written = ByteArrayOutputStream()
        DownloadFileUseCase(files).download(url) { fill -> fill(written) }
        assertEquals(files.get<ByteArray>(url).toList(), written.toByteArray().toList())
    }
}
