/*
 * Shows a PDF named by a Uri from the serialized screen args, and lets the user share it or copy
 * it into the Downloads folder. The DI container supplies the logger, the Downloads file system,
 * the media inspector and the router. Download runs in this order: menu click, then a permission
 * check or permission request, then a copy on an IO coroutine, then a success snackbar posted back
 * to the main thread. Back presses, from the system or the toolbar home item, go to navigateBack.
 * It rebuilds the navigation stack from the args, using the nested factories that create the
 * target fragments by reflection.
 */
package ru.syneren.youfix.ui.viewpdf

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.snackbar.Snackbar
import ru.syneren.youfix.databinding.FragmentViewPdfBinding
import dev.chrisbanes.insetter.applyInsetter
import app.download.AndroidDownloadsFileSystem
import app.download.DownloadRequest
import app.media.MediaInspector as IFileInfoDetector
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.common2.Logger2 as ErrorLogger
import mx.youfix.client.R
import ru.syneren.youfix.ui.base.navigation.AppRouter
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.base.view.utils.showSomethingWentWrongSnackbar
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.transactions.client.ClientTransactionsFragment
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import serializers2.UriSerializer
import app.offers.list.TaskTab
import app.screens.UserMenuFragment
import app.common.HashAlgorithm
import app.common.getThemedColor
import app.common.digestHex as hash
import app.common.readBytes

/**
 * Its ScreenArgs members (argsValue, fragment, argsSerializer) are what loadArgs relies on to
 * restore Args. As MenuProvider it adds the share and download toolbar items.
 */
class ViewPdfFragment :
    Fragment(R.layout.fragment_view_pdf),
    ScreenArgs<ViewPdfFragment.Args>,
    DIAware,
    MenuProvider {

    /**
     * Uri has no built-in serializer, so UriSerializer is named for it. A non-null offerId sends
     * back navigation to that offer; otherwise userMode chooses which transactions screen opens.
     */
    @Serializable
    class Args(
        @Serializable(with = UriSerializer::class) val uri: Uri,
        val userMode: TopUpUserMode,
        val offerId: Int?
    ) : FragmentBinding<ViewPdfFragment>() {
        enum class TopUpUserMode {
            CLIENT, EXECUTOR
        }
    }

    override val di by closestDI()

    override var argsValue: Args? = null

    /**
     * Each read calls loadArgs again. The !! throws if no args were saved, so every method here
     * assumes the args exist.
     */
    private val args: Args get() = loadArgs()!!

    override val fragment: Fragment = this

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Created on first use and tagged with this fragment's class for its log output.
     */
    private val errorHandler: ErrorLogger by lazy(LazyThreadSafetyMode.NONE) {
        direct.instance<ErrorLogger.LoggerFactory>().forClass(this::class)
    }
    private val downloadFileSystem: AndroidDownloadsFileSystem by instance()
    private val fileInfoDetector: IFileInfoDetector by instance()
    private val ciceroneRouter: AppRouter by instance()
    /**
     * Binds through requireView, so it can only be used between onViewCreated and the view's
     * destruction.
     */
    private val viewBinding by viewBinding { fragment: Fragment -> FragmentViewPdfBinding.bind(fragment.requireView()) }

    /**
     * Registered as a property initializer, which runs during construction, because the Activity
     * Result API requires registration before the fragment is created. The grant or denial arrives
     * in onPermissionResult.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this fragment as the lifecycle owner shows the items only while it is at least
        // STARTED and removes them when it is destroyed.
        requireActivity().addMenuProvider(this, this, Lifecycle.State.STARTED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)

        // Keep the app bar below the status bar and the document above the navigation bar
        binding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        binding.pdfView.applyInsetter {
            type(navigationBars = true) {
                margin()
            }
        }

        // Page render failures are only logged. The other options snap and fling one page at a
        // time and scale each page to fit the view.
        binding.pdfView.fromUri(args.uri)
            .onPageError { page, throwable ->
                showError(
                    page = page,
                    exception = throwable
                )
            }
            .pageSnap(true)
            .autoSpacing(true)
            .pageFling(true)
            .scrollHandle(DefaultScrollHandle(requireContext()))
            .fitEachPage(true)
            .load()
    }

    fun navigateBack() {
        // A present offerId takes priority: userMode is only checked when it is null.
        val transitionId = args.offerId;

        if (transitionId != null){
            // Replaces the whole back stack with the user menu on the client's current task tab,
            // with the offer card on top. Backing out of the offer then lands on the task list.
            ciceroneRouter.newRootChain(
                MyTasksFragmentFactory(
                    null,
                    UserMenuArgs.ClientTasks(MyTasksClientFragment.Args(TaskTab.CURRENT))
                ),
                OfferFragmentFactory(
                    null,
                    OfferFragment.Args(OfferId.Global(transitionId))
                )
            )
        }
        else {
            // The two enum values cover every case, so exactly one of these chains is always set.
            if (args.userMode == Args.TopUpUserMode.CLIENT){
                ciceroneRouter.newRootChain(
                    ClientTransactionsFragmentFactory(
                        null,
                        UserMenuArgs.ClientTransfers(ClientTransactionsFragment.Args(null))
                    )
                )
            }
            else if(args.userMode == Args.TopUpUserMode.EXECUTOR){
                ciceroneRouter.newRootChain(
                    ExecutorTransactionsFragmentFactory(
                        null,
                        UserMenuArgs.ExecutorTransfers(ExecutorTransactionsFragment.Args(null))
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enabled from the start, so it takes over every back press while the fragment is alive.
        // Passing this as the owner removes it with the fragment.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
               navigateBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_view_pdf, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // onBackPressed goes through the dispatcher, which ends in the callback from onAttach
            // and so in navigateBack.
            android.R.id.home -> {
                activity?.onBackPressed()
                false
            }
            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // The listeners are set again on each prepare. Because they return true, clicks on these
        // items never reach onMenuItemSelected.
        val downloadFileButtonItem = menu.findItem(R.id.menu_item_download)
        downloadFileButtonItem?.setOnMenuItemClickListener(::onDownloadMenuItemClick)

        val shareFileItem = menu.findItem(R.id.menu_item_share)
        shareFileItem?.setOnMenuItemClickListener(::onShareMenuItemClick)
    }

    private fun shareFile() {
        // The read-grant flag lets the receiving app open a content Uri it could not otherwise
        // access.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, args.uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            // Starts the intent directly with no chooser. If no app can take it, the failure is
            // only logged and the user sees nothing.
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            errorHandler.error(exception)
        }
    }

    private fun copyFileIntoDownloadsFolder() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Reads the entire file into memory first. If the read returns null, the copy stops
            // without any message.
            val fileContent = requireContext().contentResolver.readBytes(args.uri) ?: return@launch
            try {
                // Metadata the inspector cannot find falls back to an empty display name and a
                // size of 0.
                downloadFileSystem.useFileStream(
                    request = DownloadRequest(
                        fileInfoDetector.getDisplayName(args.uri).orEmpty(),
                        fileInfoDetector.getMimeType(args.uri),
                        fileInfoDetector.getFileSize(args.uri) ?: 0L
                    ),
                    consume = { outputStream ->
                        outputStream.write(fileContent)
                        lifecycleScope.launch(Dispatchers.Main) {
                            showDownloadSuccessSnackbar()
                        }
                    }
                )
            } catch (cancellationException: CancellationException) {
                // Rethrown so that coroutine cancellation still propagates instead of being logged
                // as a failure by the catch-all below.
                throw cancellationException
            } catch (exception: Throwable) {
                errorHandler.error(exception)
            }
        }
    }

    private fun downloadFile() {
        // Writing to Downloads needs the storage permission only where the file system says so
        if (AndroidDownloadsFileSystem.hasPermission()) {
            copyFileIntoDownloadsFolder()
        } else {
            requestPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun showDownloadSuccessSnackbar() {
        // The copy can finish after the user has left this screen. This guard drops the snackbar
        // unless the fragment is resumed and still has a view.
        if (isResumed) {
            val view = view ?: return
            Snackbar.make(
                view,
                R.string.download_file_success_notification,
                Snackbar.LENGTH_LONG
            ).apply {
                setAction(R.string.download_file_success_notification_open_btn) { v ->
                    openDownloadsFolder(v)
                }

                // The message text is forced to the themed white color. If the snackbar layout has
                // no such TextView, nothing happens.
                this.view.findViewById<TextView>(R.id.snackbar_text)?.let {
                    it.setTextColor(resources.getThemedColor(R.color.white, activity))
                }
            }.show()
        }
    }

    private fun openDownloadsFolder(view: View) {
        try {
            // NEW_TASK starts the downloads viewer in its own task. NO_HISTORY and
            // EXCLUDE_FROM_RECENTS keep it off the back stack and the recents list.
            val intent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            errorHandler.error(exception)
        }
    }

    /**
     * The page number is unused; the error is only logged.
     */
    private fun showError(page: Int, exception: Throwable) {
        errorHandler.error(exception)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            copyFileIntoDownloadsFolder()
        } else {
            // A denial shows an error snackbar, and the file is not copied.
            showSomethingWentWrongSnackbar(R.string.top_up_write_external_storage_permission_denied)
        }
    }

    private fun onDownloadMenuItemClick(mi: MenuItem): Boolean {
        downloadFile()
        // Returning true marks the click as handled.
        return true
    }

    private fun onShareMenuItemClick(mi: MenuItem): Boolean {
        shareFile()
        return true
    }

    /**
     * Creates the fragment through its no-argument constructor, reads the instance back through
     * ScreenArgs.fragment, and stores the given args on it before returning it. The screen key is
     * the tag if one is given, otherwise a SHA-512 hex digest of the class's simple name.
     */
    private class OfferFragmentFactory(private val tag : String?, private val args: FragmentBinding<*>) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory) : Fragment {
            val fragment = (OfferFragment::class.java.newInstance() as ScreenArgs<*>).fragment
            @Suppress("UNCHECKED_CAST")
            (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
            return fragment
        }

        override val screenKey: String
            get() = tag ?: hash(OfferFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    private class MyTasksFragmentFactory(private val tag : String?, private val args: FragmentBinding<*>) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory) : Fragment {
            // Every factory except the offer one builds UserMenuFragment, and its UserMenuArgs
            // decide which section opens. With a null tag, all of them share one screen key.
            val fragment = (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>).fragment
            @Suppress("UNCHECKED_CAST")
            (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
            return fragment;
        }

        override val screenKey: String
            get() = tag ?: hash(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    private class ClientTransactionsFragmentFactory(private val tag : String?, private val args: FragmentBinding<*>) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory) : Fragment {
            // Same steps as the factory above; only the UserMenuArgs passed in by navigateBack
            // differ.
            val fragment = (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>).fragment
            @Suppress("UNCHECKED_CAST")
            (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
            return fragment;
        }

        override val screenKey: String
            get() = tag ?: hash(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }

    private class ExecutorTransactionsFragmentFactory(private val tag : String?, private val args: FragmentBinding<*>) : FragmentScreen {
        override fun createFragment(factory: FragmentFactory) : Fragment {
            // Same steps again, here carrying executor transfer args.
            val fragment = (UserMenuFragment::class.java.newInstance() as ScreenArgs<*>).fragment
            @Suppress("UNCHECKED_CAST")
            (fragment as ScreenArgs<FragmentBinding<*>>).saveArgs(args)
            return fragment;
        }

        override val screenKey: String
            get() = tag ?: hash(UserMenuFragment::class.java.simpleName, HashAlgorithm.SHA_512)
    }
}
