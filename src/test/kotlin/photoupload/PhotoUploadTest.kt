/*
 * Drives the app's photo and file flows end to end under Robolectric with native graphics. The
 * first three tests build a PhotoUploader by hand from the image processor, an upload-link
 * repository on the stub backend and a plain OkHttp client, then wait on an Outcome listener for
 * the uploaded address. The last three run inside the app started by SignedInStart: they tap
 * through fragments and answer the activities those fragments start with shadow results. The stub,
 * the auth holder and the file client are fields of each test instance, and all three are closed
 * after every test.
 */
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
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.photoupload.GetPhotoDialogFragment
import app.screens.SignedInStart
import app.screens.await
import app.screens.UserMenuFragment
import app.screens.find
import app.screens.profile
import app.screens.screen
import app.screens.tap
import app.screens.tapText
import android.content.ContentValues
import mx.youfix.client.R
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.ui.removedphoto.RemovedPhotoFragment
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioFragment
import ru.syneren.youfix.ui.user.portfolio.PortfolioBlockFragment
import stubs.backend.obj
import android.os.Environment
import androidx.appcompat.widget.Toolbar
import app.media.FileStorage
import navigation.fragmentScreen
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.navigation.AppRouter
import ru.syneren.youfix.ui.viewpdf.ViewPdfFragment
import stubs.backend.updated

/** A picked photo goes through the app's uploader: compressed, sent to an upload link, served back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoUploadTest {
    /**
     * Stub backend that the uploader's link requests go to. The tests that upload after signing in
     * pass auth to stub.signIn; the second test does not, so its tokens stay null.
     */
    private val stub = StubClient()
    /**
     * In-memory token holder handed to the upload-link repository; both tokens start null.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val context = RuntimeEnvironment.getApplication() as Context

    /** The plain client the app gives file uploads and downloads ("S3": the engine only, no API host). */
    private val files = HttpClient(OkHttp)

    /**
     * Lazy, so the three uploader tests never build a signed-in app; close() checks isInitialized
     * so it does not build one just to close it.
     */
    private val started = lazy { SignedInStart() }
    private val start by started

    @After
    fun close() {
        files.close()
        stub.close()
        if (started.isInitialized()) start.close()
    }

    /**
     * Waits at most 20_000 ms (20 s) for the listener. A failure is rethrown here and a timeout
     * throws TimeoutCancellationException. single() throws unless exactly one file was uploaded,
     * so the one address is returned.
     */
    private suspend fun Outcome.url(): String =
        withTimeout(20_000) { uploaded.await() }.values.single()

    /**
     * Builds a fresh uploader on each call. The processor compresses with JpegCompressor on the IO
     * and Default dispatchers into AppFileStore. The repository asks the stub for an upload link
     * using auth's tokens. The file use case then sends the bytes through the plain files client,
     * on a scope of its own rather than the test's.
     */
    private fun uploader(): PhotoUploader = PhotoUploader.Factory(
        ImageProcessor.Factory(AppFileStore(context), Dispatchers.IO, Dispatchers.Default, JpegCompressor()),
        UploadLinkRepository(stub.dependencies, object : TextProvider { override val text = "device" }, auth),
        UploadFileToS3(ApiUseCase.Dependencies(files, stub.json), stub.loggers, MediaInfoResolver(context)),
    ).create(CoroutineScope(Dispatchers.IO))

    /**
     * A 64×48 bitmap filled red and encoded as PNG, so a JPEG on the server can only come from the
     * uploader's compression.
     */
    private fun photo(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** The uploaded files' addresses, or the upload's failure. */
    private class Outcome : ImageUploader.Listener {
        // Completed once by whichever callback fires first; a later complete or
        // completeExceptionally returns false and changes nothing.
        val uploaded = CompletableDeferred<Map<File, String>>()
        override fun onUploadSuccess(files: Map<File, String>) { uploaded.complete(files) }
        // Progress updates are not checked.
        override fun onUploadStateChanged(states: Map<File, ProgressStatus>) {}
        // An error for any file fails the whole outcome, so the await in url() rethrows it.
        override fun onUploadError(error: Throwable, file: File) { uploaded.completeExceptionally(error) }
    }

    @Test
    fun `a photo is compressed to a jpeg and uploaded through an upload link`() = runBlocking {
        // Signing in first gives the repository tokens to ask for a link with.
        stub.signIn("+5215550000301", auth)
        // The listener is added before uploadBytes is called, so it is in place before any
        // callback can fire.
        val outcome = Outcome().also { uploader().apply { addListener(it) }.uploadBytes("photo", photo(), Unit) }
        val url = outcome.url()
        // Fetches the uploaded file back from the returned address through the same plain client.
        val served = files.get<ByteArray>(url)
        // 0xFF 0xD8 is the JPEG start-of-image marker: PNG bytes went in, JPEG bytes came back.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), served.take(2))
    }

    @Test
    fun `without a signed-in user no link is given and the upload fails`() = runBlocking {
        // No signIn here, so auth's tokens are still null when the link is asked for.
        val outcome = Outcome().also { uploader().apply { addListener(it) }.uploadBytes("photo", photo(), Unit) }
        // The listener's error must be an IllegalArgumentException; a timeout or any other error
        // makes this check fail.
        assertTrue(runCatching { withTimeout(20_000) { outcome.uploaded.await() } }.exceptionOrNull() is IllegalArgumentException)
        // The stub's files collection stays empty: nothing was stored before the refusal.
        assertTrue(stub.backend.collection("files").isEmpty())
    }

    @Test
    fun `an uploaded file downloads back into the stream it is given`() = runBlocking {
        stub.signIn("+5215550000302", auth)
        val outcome = Outcome().also { uploader().apply { addListener(it) }.uploadBytes("photo", photo(), Unit) }
        val url = outcome.url()
        val written = ByteArrayOutputStream()
        // download hands the caller a function that writes the body into a stream; the test passes
        // its own buffer to it.
        DownloadFileUseCase(files).download(url) { fill -> fill(written) }
        // Compared as lists because arrays compare by identity; the buffer must match a direct GET
        // byte for byte.
        assertEquals(files.get<ByteArray>(url).toList(), written.toByteArray().toList())
    }

    @Test
    fun `a portfolio block's photos come from the camera and the gallery the get-photo dialog offers, into the block's photos`() {
        val uid = start.signIn()
        val users = start.stub.backend.collection("users")
        // Replaces the stored user with a copy whose status field is "30" before the profile
        // opens.
        users["$uid"] = users["$uid"]!!.updated("status" to "30")
        // Camera permission is granted up front on the shadow application.
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, profile) = start.profile()
        profile.tap(R.id.btnPortfolio)
        await { activity.screen() as? CreatePortfolioFragment }.tap(R.id.addPortfolioBlockText)
        val block = await { activity.screen() as? PortfolioBlockFragment }
        // Opens the get-photo dialog from the block, clicks the option with the given view id and
        // returns the intent the block then started for a result. Each call opens a new dialog, so
        // the helper can run once per source.
        fun choose(source: Int): Intent {
            block.tap(R.id.tvAddPhotos)
            // Waits until the dialog fragment is attached among the block's children and its
            // dialog exists.
            val dialog = await { block.childFragmentManager.fragments.filterIsInstance<GetPhotoDialogFragment>().firstOrNull()?.dialog }
            dialog.findViewById<android.view.View>(source)!!.performClick()
            // nextStartedActivityForResult takes the entry off the shadow's queue, so the second
            // call sees only the gallery request.
            return await { shadowOf(activity).nextStartedActivityForResult }.intent
        }

        // The camera writes its picture where the app's file provider points it.
        val camera = choose(R.id.tvCamera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // Plays the camera: the picture is written to the EXTRA_OUTPUT URI that the intent
        // carries.
        activity.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use { it.write(photo()) }
        // The camera result carries no data intent, so the block can only find the picture at the
        // output URI.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        val photos = block.requireView().findViewById<RecyclerView>(R.id.rvPhotos)!!
        // The lambda gives null until the adapter lists exactly one photo.
        await { photos.adapter!!.itemCount.takeIf { it == 1 } }

        // The gallery's document picker answers with a picture of its own.
        val gallery = choose(R.id.tvGallery)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.action)
        // A new row in the shared Downloads collection, named picked.png, serves as the picked
        // document; insert returns its content URI.
        val picked = activity.contentResolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
            ContentValues().apply { put(MediaStore.Downloads.DISPLAY_NAME, "picked.png") })!!
        activity.contentResolver.openOutputStream(picked)!!.use { it.write(photo()) }
        // Unlike the camera, the picker answers with the document's URI as the result's data.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picked))
        // The gallery photo is added beside the camera one, so the count reaches 2.
        await { photos.adapter!!.itemCount.takeIf { it == 2 } }
    }

    @Test
    fun `photos the moderators removed are shown from the urgent notifications, with their comment`() {
        val uid = start.signIn()
        // Seeds one request aimed at this user, with two photo addresses and a comment. The test
        // later finds both the notification and the removed-photo screen by that comment text.
        start.stub.backend.collection("requests")["5"] = obj("id" to 5, "target_uid" to uid, "action" to "suspicious_attempt", "status" to "for_executor",
            "created_at" to "2026-12-01T10:00:00Z", "suspicious_photos" to obj("comment" to "A phone number is written on them", "photos" to listOf("https://files.example/1.jpg", "https://files.example/2.jpg")))
        val (activity, profile) = start.profile()
        // The profile sits inside UserMenuFragment, whose drawer holds the urgent-notifications
        // entry.
        val menu = profile.requireParentFragment() as UserMenuFragment
        menu.viewBinding.drawerLayout.openDrawer(android.view.Gravity.START)
        await { true }
        menu.tap(R.id.tvUrgentNotifications)
        // The notifications screen is taken as the last child fragment of the menu that is shown
        // and is not the profile; the item showing the seeded comment is then tapped.
        start.tapText(await { menu.childFragmentManager.fragments.lastOrNull { it.view?.isShown == true && it !== profile } }.requireView(), "A phone number is written on them")
        val removed = await { activity.screen() as? RemovedPhotoFragment }
        start.find(removed.requireView(), "A phone number is written on them")
        // One list item for each of the two seeded addresses.
        assertEquals(2, removed.requireView().findViewById<RecyclerView>(R.id.photoList)?.adapter?.itemCount)
        // Done leads to the portfolio, to put other photos in.
        removed.tap(R.id.profileButton)
        await { activity.screen() as? CreatePortfolioFragment }
    }

    @Test
    fun `a receipt opens in the PDF viewer, is saved to the device's Downloads, a second copy under a free name, and shared`() {
        start.signIn()
        val activity = start.launch()
        await { activity.screen() as? UserMenuFragment }
        // The top-up writes its receipt to a temporary file of the app's storage and opens it (TopUpFragment.openPdf).
        val storage = activity.direct.instance<FileStorage>()
        val receipt = storage.getTempFile("Oxxo_Receipt_1.pdf").apply { writeText("%PDF-1.4 receipt") }
        val uri = storage.getUriForFile(receipt)
        // Replacing the current screen through the app's router shows the viewer, with the
        // receipt's content URI in its Args.
        activity.direct.instance<AppRouter>().replaceScreen(fragmentScreen(ViewPdfFragment.Args(uri, ViewPdfFragment.Args.TopUpUserMode.CLIENT, null)))
        val pdf = await { activity.screen() as? ViewPdfFragment }
        // The toolbar's menu, as the activity fills it from the screen's menu provider.
        val menu = pdf.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.apply { clear(); pdf.onCreateMenu(this, activity.menuInflater); pdf.onPrepareMenu(this) }

        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Each pass saves once, then waits until the Downloads directory holds exactly count
        // files, so the second save must not overwrite the first.
        for (count in 1..2) {
            menu.performIdentifierAction(R.id.menu_item_download, 0)
            await { downloads.list()?.takeIf { it.size == count } }
        }
        // The second save finds the name taken and gets (1) before the extension. Sorted, the
        // suffixed name comes first because '(' sorts before '.'.
        assertEquals(listOf("Oxxo_Receipt_1(1).pdf", "Oxxo_Receipt_1.pdf"), downloads.list()!!.sorted())
        // The copy holds the receipt's text unchanged.
        assertEquals("%PDF-1.4 receipt", File(downloads, "Oxxo_Receipt_1(1).pdf").readText())

        // Sharing hands the receipt's content URI on, readable through the app's file provider.
        menu.performIdentifierAction(R.id.menu_item_share, 0)
        // Drains started activities until one is a send intent. The sequence ends at the first
        // null, so firstOrNull gives null while no send has started yet.
        val shared = await { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_SEND } }
        // The shared stream is the very URI from getUriForFile, not the copy in Downloads.
        assertEquals(uri, shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals("%PDF-1.4 receipt", activity.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
