/*
 * Hosts a WebView that loads the top-up page URL obtained from the presenter and lets the
 * presenter decide which navigations go ahead. Back always leads to the client or executor
 * transfers screen, chosen by the user mode in the arguments. When storage permission is already
 * held, a file download started by the page is streamed into downloads storage by a coroutine.
 * Otherwise permission is requested first, and the file then goes to the system DownloadManager.
 * The download waiting for that result is kept in pendingDownload, which survives recreation
 * through the saved-instance Bundle.
 */
package ru.syneren.youfix.ui.topup

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.WebViewBinding as FragmentTopUpWebViewBinding
import dev.chrisbanes.insetter.applyInsetter
import app.base.AppCoroutineScope as AppScope
import downloads.DownloadFileUseCase
import app.download.DownloadRequest
import app.download.AndroidDownloadsFileSystem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.ui.base.BaseFragment2
import mx.youfix.client.R
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.base.view.utils.showSettingsSnackbar as showSnackbar
import ru.syneren.youfix.ui.transactions.client.ClientTransactionsFragment
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ru.syneren.youfix.ui.viewpdf.ViewPdfFragment
import topupweb.FailOfferRequest
import topupweb.ScreenComponent
import topupweb.ScreenHost
import topupweb.ScreenStateConfig
import app.common.getThemedColor

/**
 * Фрагмент webview экрана пополнения счёта
 */
internal class TopUpWebViewFragment : BaseFragment2<
        FailOfferRequest,
        ScreenStateConfig,
        ScreenHost, ScreenComponent,
        TopUpWebViewFragment.Args
        >(),
    ScreenHost {

    companion object {

        /**
         * Bundle key under which pendingDownload is saved and restored across fragment recreation.
         */
        private const val DOWNLOAD_FILE_DATA_KEY = "DOWNLOAD_FILE_DATA"
    }

    // Serializable arguments: the URL is passed to the presenter, and userMode picks the back
    // destination.
    @Serializable
    internal class Args(val params: Params) : FragmentBinding<TopUpWebViewFragment>() {

        @Serializable
        internal data class Params(
            val url: String,
            val userMode: ViewPdfFragment.Args.TopUpUserMode
        )
    }

    // Parcelable, so a download that is waiting for the permission result can be stored in the
    // saved-instance Bundle.
    @Parcelize
    private data class DownloadFileData(
            val url: String,
            val userAgent: String,
            val fileName: String,
            val mimeType: String,
            val contentLength: Long,
    ) : Parcelable

    // Set only while a storage permission request is pending. It is cleared when permission is
    // granted and left as it is when permission is denied.
    private var pendingDownload: DownloadFileData? = null

    private val viewBinding: FragmentTopUpWebViewBinding by viewBinding(FragmentTopUpWebViewBinding::bind)

    private val appScope: AppScope by instance()
    private val ioDispatcher = Dispatchers.IO

    // Registered as a field initializer because the Activity Result API requires registration
    // before the fragment is started; the callback receives the granted flag.
    private val permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                onPermissionResult(it)
            }

    // Built on first use from the application context, so it holds no reference to the activity.
    private val storageHelper: AndroidDownloadsFileSystem by lazy(LazyThreadSafetyMode.NONE) {
        AndroidDownloadsFileSystem(requireActivity().applicationContext)
    }

    private val downloadFileUseCase: DownloadFileUseCase by instance()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int =
        R.layout.fragment_top_up_web_view

    // The fragment serves as its own ScreenHost router.
    override val router: ScreenHost get() = this

    private val emptyViewState: FailOfferRequest = object : FailOfferRequest {}

    // Resolves the presenter from Kodein, passing it the page URL from the arguments.
    override fun createPresenter(savedInstanceState: Bundle?): ScreenComponent =
        direct.instance(arg = ScreenComponent.Args(args.params.url))

    override fun getViewMethods(): ScreenStateConfig =
        object : ScreenStateConfig {}

    // The view state carries no data, and the same empty object is returned every time.
    override fun createViewState(): FailOfferRequest = emptyViewState

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()

        viewBinding.root.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

        with(viewBinding.webView) {
            // JavaScript is enabled for the page, hence the suppressed lint warning.
            settings.javaScriptEnabled = true

            webViewClient = object : WebViewClient() {
                // If the presenter returns true, the URL is loaded in this WebView and false is
                // returned, so loading goes on. If it returns false, true is returned and the
                // navigation is cancelled. For example, onUrlLoading(url) = false leaves the
                // WebView on its current page.
                override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()
                    val result = presenter.onUrlLoading(url).let { shouldOverride ->
                        if (shouldOverride) {
                            view.loadUrl(url)
                        }

                        shouldOverride.not()
                    }
                    return result
                }
            }

            this.webChromeClient = object : WebChromeClient() {

                // Progress runs from 0 to 100: the bar is visible below 100 and hidden at 100. It
                // is only updated while the fragment is resumed.
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    if (isResumed) {
                        viewBinding.loadingProgress.visibility =
                                if (newProgress < 100) View.VISIBLE else View.GONE
                    }
                }
            }

            // Every download the page starts is routed to onDownloadRequested.
            setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength)
            }

            // The first URL comes from the presenter rather than straight from the arguments.
            loadUrl(presenter.getUrl())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed. It is always enabled, so Back runs navigateBack instead of going through the
        // WebView history or the previous screen.
        requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        navigateBack()
                    }
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            // Restores a download that was still waiting for the permission result when the
            // fragment was recreated.
            pendingDownload = savedInstanceState.getParcelable(DOWNLOAD_FILE_DATA_KEY)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView's processing while the fragment is in the background; onResume
        // restarts it.
        viewBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null value is stored as well, and it restores as null.
        outState.putParcelable(DOWNLOAD_FILE_DATA_KEY, pendingDownload)
    }

    override fun navigateBack() {
        // Replaces the whole back stack with the transfers screen for the user mode. Both screens
        // get a null name, so their key falls back to the hashed class name.
        ciceroneRouter.newRootChain(
            when (args.params.userMode) {
                ViewPdfFragment.Args.TopUpUserMode.CLIENT -> ClientTransfersScreen(null, UserMenuArgs.ClientTransfers(ClientTransactionsFragment.Args(null)))
                ViewPdfFragment.Args.TopUpUserMode.EXECUTOR -> ExecutorTransfersScreen(null, UserMenuArgs.ExecutorTransfers(ExecutorTransactionsFragment.Args(null)))
            }
        )
    }

    private fun downloadFile(fileDataToDownload: DownloadFileData) {
        // Runs on IO in the fragment's lifecycle scope, so it is cancelled along with the
        // fragment. Any failure, cancellation included, is only logged, and no snackbar appears.
        lifecycleScope.launch(ioDispatcher) {
            try {
                // The use case hands over writeFile, which is applied to the output stream that
                // storageHelper opens for this file name, MIME type and length.
                downloadFileUseCase.download(fileDataToDownload.url) { writeFile ->
                    val downloadRequest = DownloadRequest(
                        fileDataToDownload.fileName,
                        fileDataToDownload.mimeType,
                        fileDataToDownload.contentLength
                    )

                    storageHelper.useFileStream(downloadRequest) { outputStream ->
                        writeFile(outputStream)
                    }
                }

                // The snackbar touches views, so it is shown on the main thread.
                withContext(Dispatchers.Main) { showDownloadSnackbar() }
            } catch (t: Throwable) {
                logger.error(t)
            }
        }
    }

    private fun downloadFileLegacy(fileDataToDownload: DownloadFileData) {
        // DownloadManager path, used once storage permission has been granted in response to the
        // request.
        val downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val downloadUri = Uri.parse(fileDataToDownload.url)
        val request = DownloadManager.Request(downloadUri)
        // The WebView's cookies for this URL and the page's user agent are forwarded, so the
        // system download sends the same ones as the page.
        request.addRequestHeader(
            "cookie",
            CookieManager.getInstance().getCookie(fileDataToDownload.url)
        )
        request.addRequestHeader("User-Agent", fileDataToDownload.userAgent)
        request.setDescription("Downloading file...")
        request.setMimeType(fileDataToDownload.mimeType)
        request.setTitle(fileDataToDownload.fileName)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Saved under the parsed name in the public Downloads directory, with a notification shown
        // when the download completes.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            fileDataToDownload.fileName
        )

        // Enqueued in the app-wide scope, so the enqueue is not cancelled if the fragment goes
        // away. The toast below is shown without waiting for it.
        appScope.launch {
            withContext(ioDispatcher) {
                downloadManager.enqueue(request)
            }
        }

        showDownloadingToast()
    }

    private fun createDownloadFileData(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimeType: String,
            contentLength: Long,
    ): DownloadFileData {
        // The name comes from Content-Disposition when a usable one is found there, and otherwise
        // from URLUtil's guess.
        val fileName = parseFileName(url, contentDisposition, mimeType)
        val fileMimeType =
                if (fileName.split(*charArrayOf()).getOrNull(1) == "pdf") "application/pdf" else mimeType
        return DownloadFileData(url, userAgent, fileName, fileMimeType, contentLength)
    }

    private fun parseFileName(url: String, contentDisposition: String, mimeType: String): String {
        // If the header mentions filename, the text after its first '=' is taken, and any
        // directory part up to the last slash or backslash is dropped. Blank, '.' and '..' are
        // rejected. For example, 'attachment; filename=dir/report.pdf' gives 'report.pdf'.
        val foundName = contentDisposition.split(*charArrayOf())
                .firstOrNull { it.contains("filename") }
                ?.substringAfter('=')
                ?.substringAfterLast('/')
                ?.substringAfterLast('\\')
                ?.takeIf { it.isNotBlank() && it != "." && it != ".." }
        // URLUtil.guessFileName is the fallback when no usable name was found in the header.
        return foundName ?: URLUtil.guessFileName(url, contentDisposition, mimeType)
    }

    private fun onDownloadRequested(
            url: String,
            userAgent: String,
            contentDisposition: String,
            mimeType: String,
            contentLength: Long,
    ) {
        logger.debug(
            "url=$url, userAgent=$userAgent, contentDisposition=$contentDisposition, mimeType=$mimeType"
        )

        val fileDataToDownload = createDownloadFileData(
            url = url,
            userAgent = userAgent,
            contentDisposition = contentDisposition,
            mimeType = mimeType,
            contentLength = contentLength
        )

        // If permission is already held, downloadFile streams the file. Otherwise the data is kept
        // in pendingDownload and permission is requested, and the result goes through
        // onPermissionResult to downloadFileLegacy.
        if (AndroidDownloadsFileSystem.hasPermission()) {
            downloadFile(fileDataToDownload)
            return
        }

        pendingDownload = fileDataToDownload
        permissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun showDownloadSnackbar() {
        // The download can finish after the user has left the screen, so nothing is shown unless
        // the fragment is resumed and its view exists.
        if (!isResumed) return
        val parentView = this@TopUpWebViewFragment.view ?: return
        val snackbar = Snackbar
                .make(parentView, R.string.download_file_success_notification, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.download_file_success_notification_open_btn) {
            openDownloadsList()
        }

        val textView =
                snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        // The message text is set to the themed white colour.
        textView?.setTextColor(resources.getThemedColor(R.color.white, activity))
        snackbar.show()
    }

    private fun openDownloadsList() {
        try {
            // Opens the system downloads list as a separate task that stays out of history and
            // recents. If no activity handles it, the error is only logged.
            val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.error(e)
        }
    }

    private fun showDownloadingToast() {
        Toast.makeText(
            requireContext(),
            requireContext().getText(R.string.downloading_file_notification),
            Toast.LENGTH_LONG
        )
            .show()
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // If permission is granted, the pending download, if any, goes to DownloadManager and is
        // then cleared. If it is denied, the denial message is shown through the settings snackbar
        // helper and pendingDownload is kept.
        if (isGranted) {
            pendingDownload?.also {
                downloadFileLegacy(it)
            }

            pendingDownload = null
        } else {
            showSnackbar(R.string.top_up_write_external_storage_permission_denied)
        }
    }
}
