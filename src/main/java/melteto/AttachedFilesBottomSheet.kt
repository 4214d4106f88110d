/*
 * Builds a bottom sheet that lists attached files and opens a tapped file in whatever app handles
 * ACTION_VIEW. A tap is routed by the file's link kind. A New link is a local path: it is turned
 * into a content URI and the viewer is granted read permission. A Synced link is a remote URL and
 * is passed straight to the viewer. In both cases the intent is started only if some activity
 * resolves it, so when no app can handle it the tap does nothing.
 */
package melteto

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.getUriForFile
import app.listing.BottomSheets
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import mx.youfix.client.R
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

fun createBottomSheet(context: Context, files: List<OfferAttachment.File>): BottomSheetDialog {
    // NONE skips locking. The value is read a few lines below, so the adapter is always built
    // during this call.
    val adapter = lazy(LazyThreadSafetyMode.NONE) {
        AttachedFilesAdapter { openFileLink(context, it) }
    }
    val bottomSheetDialog = BottomSheetDialog(context)
    // The sheet is set up in the show listener rather than at once, so BottomSheets works on a
    // dialog that is already showing.
    bottomSheetDialog.setOnShowListener { BottomSheets.setupBottomSheet(bottomSheetDialog) }
    val attachedFilesView = View.inflate(context, R.layout.bottom_sheet_offer_attached_files, null)
    val attachedFilesList = attachedFilesView.findViewById<RecyclerView>(R.id.rvAttachedFiles)
    attachedFilesList.adapter = adapter.value
    attachedFilesList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    adapter.value.submitList(files)
    bottomSheetDialog.setContentView(attachedFilesView)
    return bottomSheetDialog
}

private fun openFileLink(context: Context, file: OfferAttachment.File) {
    when (val links = file.links) {
        is OfferAttachmentLinks.New -> openLocalFile(context, links.uri)
        is OfferAttachmentLinks.Synced -> openUrl(context, links.url)
    }
}

private fun openLocalFile(context: Context, path: String) {
    val openFileIntent = Intent(Intent.ACTION_VIEW).apply {
        data = File(Uri.parse(path).path!!).getUriForFile(context)
        // NEW_TASK lets a context that is not an activity start the viewer. The grant lets the
        // viewer read the content URI.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    if (openFileIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(openFileIntent)
    }
}

private fun openUrl(context: Context, url: String) {
    val openUrlIntent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    if (openUrlIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(openUrlIntent)
    }
}
