/*
 * Saves a draft offer with one photo through the Room DAOs that libModule binds, running on
 * Robolectric's Android runtime. The test then reads the draft back, marks the photo uploaded,
 * changes the draft's sync status and deletes it. The DI adds the Robolectric application as the
 * Context that the module's bindings can ask for. Each step checks what the step before it stored,
 * so the steps must run in this order.
 */
package app.data.localoffer

import android.content.Context
import app.di.libModule
import app.offer.CommunicationMethod
import app.offer.SyncStatus
import java.util.UUID
import kotlinx.coroutines.runBlocking
import localoffer.LocalOfferAttachmentDao
import localoffer.LocalOfferDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment.AttachmentStatus
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

/** The local offer drafts in the app's Room database (MainDb as the DI module builds it). */
@RunWith(RobolectricTestRunner::class)
class LocalOfferStoreTest {
    private val di = DI {
        import(libModule)
        bindSingleton<Context> { RuntimeEnvironment.getApplication() }
    }

    @Test
    fun `a draft is kept with its photo, read back, its photo uploaded, and deleted with it`() = runBlocking {
        val drafts = di.direct.instance<LocalOfferDao>()
        val files = di.direct.instance<LocalOfferAttachmentDao>()
        val id = UUID.randomUUID()
        val title = CreationOfferComponent.Text(11, 0, "Title", true, CreationOfferComponent.Text.Type.TITLE, 3, 100, "Fix the sink")
        // The Images component's first argument, 12, matches the 12 the photo attachment is given
        // below. The test expects the stored photo to come back inside this component, with its
        // image list filled from the attachment rather than left as the empty list passed here.
        val photos = CreationOfferComponent.Images(12, 1, "Photos", false, true, 0, 5, emptyList())
        val draft = LocalCreatedOffer(
            id, ZonedDateTime.now(), 2, SyncStatus.SYNC_RUNNING, LocalCreatedOffer.Params.Create("s7", null),
            listOf(title, photos), ChooseCommunicationTypeComponent(15, true, CommunicationMethod.IN_APP), null,
        )
        // The attachment starts with a null first argument and AWAIT_UPLOADING status; the stored
        // row is read back later to get an id through requireId.
        val photo = LocalCreatedOfferAttachment.Image(null, id, 12, OfferAttachmentLinks.create(null, "content://photos/1")!!, null, AttachmentStatus.AWAIT_UPLOADING, false)
        drafts.saveWithAttachments(draft, listOf(photo))

        val stored = drafts.findById(id)!!
        assertEquals(title, stored.components[0])
        assertEquals(listOf("content://photos/1"), (stored.components[1] as CreationOfferComponent.Images).images.map { it.links.uri })
        // single() requires exactly one stored attachment for the draft id, the photo saved with
        // it.
        val attachment = files.getAttachments(id).single()
        files.updateAttachmentStatus(attachment.requireId(), "http://uploads/1.jpg", AttachmentStatus.UPLOADED)
        assertEquals("http://uploads/1.jpg", files.getAttachmentsByStatus(id, AttachmentStatus.UPLOADED).single().links.url)

        drafts.updateStatus(id, SyncStatus.SYNC_FAILED)
        // A list of exactly one status holds only if the database starts with no other drafts for
        // this test.
        assertEquals(listOf(SyncStatus.SYNC_FAILED), drafts.getAll().map { it.syncStatus })
        drafts.deleteById(id)
        assertNull(drafts.findById(id))
        // Deleting the draft by id is expected to leave no attachments under that id either.
        assertEquals(emptyList<LocalCreatedOfferAttachment>(), files.getAttachments(id))
    }
}
