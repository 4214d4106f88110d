/*
 * Shows the attachments bottom sheet from createBottomSheet in a bare AppCompatActivity, lays out
 * its list by hand and clicks rows to see which intents start. One row is a synced remote file;
 * the other is a new local file under filesDir. The local file's view intent is expected to carry
 * a content URI under the app's file provider, which is the only intent given a resolver.
 */
package melteto

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import mx.youfix.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AttachedFilesSheetTest {

    @Test
    fun `the sheet lists the offer's files and a file no app can open starts nothing, and an offer's own file opens through the app's file provider`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.YouFixTheme_Light) }.setup().get()
        val url = "https://files.example/act.pdf"
        // A real file under filesDir at FILE_CREATION/offer gives the local attachment a path the
        // file provider can map to a content URI.
        val own = File(activity.filesDir, "FILE_CREATION/offer/plan.pdf").apply { parentFile!!.mkdirs(); writeText("%PDF") }
        val sheet = createBottomSheet(activity, listOf(OfferAttachment.File(OfferAttachmentLinks.Synced(url), "act.pdf", 2048f, null),
                OfferAttachment.File(OfferAttachmentLinks.New(Uri.fromFile(own).toString(), null), "plan.pdf", 4f, null)))
        sheet.show()
        // Runs pending main-looper work so the sheet's views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.findViewById<RecyclerView>(R.id.rvAttachedFiles)!!
        list.measure(0, 0)
        // The list is measured and laid out by hand at 1080×1920 so that rows are bound and
        // findViewHolderForAdapterPosition can return them.
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("act.pdf", row.findViewById<TextView>(R.id.tvFileName).text.toString())
        row.findViewById<android.view.View>(R.id.container).performClick()
        // No resolver is registered yet, so clicking the synced file must start nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        val viewer = Intent(Intent.ACTION_VIEW, Uri.parse("content://mx.youfix.client/files/FILE_CREATION/offer/plan.pdf"))
        // Registers a resolver only for this exact URI. The later equality on data holds only if
        // the app builds this same content URI for the local file.
        shadowOf(activity.packageManager).addResolveInfoForIntent(viewer, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.container).performClick()
        assertEquals(viewer.data, shadowOf(activity).nextStartedActivity.data)
    }
}
