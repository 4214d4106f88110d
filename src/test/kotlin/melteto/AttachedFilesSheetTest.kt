package melteto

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

@RunWith(RobolectricTestRunner::class)
class AttachedFilesSheetTest {

    @Test
    fun `the sheet lists the offer's files and a file no app can open starts nothing`() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.YouFixTheme_Light) }.setup().get()
        val url = "https://files.example/act.pdf"
        val sheet = createBottomSheet(activity, listOf(OfferAttachment.File(OfferAttachmentLinks.Synced(url), "act.pdf", 2048f, null)))
        sheet.show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.findViewById<RecyclerView>(R.id.rvAttachedFiles)!!
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("act.pdf", row.findViewById<TextView>(R.id.tvFileName).text.toString())
        row.findViewById<android.view.View>(R.id.container).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
