/*
 * Drives the real MainActivity under Robolectric by tapping views, typing text and feeding
 * activity results for jobs reached from the user menu and the profile. It then checks the stub
 * backend's collections and its log of received requests. profile() is the shared entry point: it
 * launches the activity from a push intent, waits for UserMenuFragment, opens its drawer and taps
 * the profile item, and editor() and completedOffer() build on it. Every step waits through await,
 * which repeats its block until it yields a value that is not null, because fragments, dialogs and
 * list rows appear over later frames. Backend data is seeded into collections before the screens
 * load it, and SignedInStart is closed after each test.
 */
package app.profile

import app.screens.screen
import android.view.Gravity
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.order.model.NotificationType
import app.screens.SignedInStart
import app.screens.await
import app.screens.UserMenuFragment
import app.user.state.UserStore
import mx.youfix.client.R
import notifications2.PushIntentFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.auth.CodeVerificationFragment
import ru.syneren.youfix.ui.user.ChangePhoneNumberFragment
import ru.syneren.youfix.ui.user.profile.EditUserProfileFragment
import app.ui.complaint.ComplaintReason
import app.ui.complaint.OfferComplaintPresenter
import app.ui.complaint.OfferComplaintView
import ru.syneren.youfix.ui.offer.card.OfferFragment
import app.offers.list.TaskTab
import com.google.android.material.tabs.TabLayout
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.offerlist.OwnOffersListFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import warranty.WarrantyCaseFragment
import ru.syneren.youfix.ui.user.galnotro.ChooseGalnoTroTypeFragment
import ru.syneren.youfix.ui.user.galnotro.GalnoTroFragment
import app.analytics.AnalyticsFlow
import app.domain.offer.OfferDetailsLoader
import kotlinx.coroutines.runBlocking
import melrorel.MelroRelPresenter
import melrorel.ReviewView
import review.InvalidField
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment
import stubs.backend.asStr
import stubs.backend.boolAt
import stubs.backend.intAt
import stubs.backend.listAt
import stubs.backend.obj
import stubs.backend.strAt
import stubs.backend.updated
import stubs.backend.objOf
import stubs.backend.dashboard
import androidx.recyclerview.widget.RecyclerView
import android.app.Dialog
import app.preferences.SessionStore
import app.ui.binding.ItemForceMatchRequestBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.deleteaccount.DeleteAccountBottomSheet
import ru.syneren.youfix.ui.deleteaccount.DeletedAccountFragment
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import ru.syneren.youfix.ui.user.WelcomeBonusesAwardedFragment
import ru.syneren.youfix.ui.user.profile.RemovedAvatarFragment
import ru.syneren.youfix.ui.user.notifications.UrgentNotificationListFragment
import ru.syneren.youfix.ui.user.updateapp.UpdateAppFragment
import stubs.backend.MIN_APP_VERSION
import ui.user.UserBlockedFragment
import android.app.Activity
import com.google.android.gms.auth.api.standin.GoogleSignInService
import com.facebook.login.standin.FacebookLoginService
import android.view.WindowManagerGlobal
import app.screens.tapText
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertTrue
import ru.syneren.youfix.ui.address.creation.CreateAddressFragment
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import app.photoupload.GetPhotoDialogFragment
import review.ReviewsFragment
import ru.syneren.youfix.ui.user.ChangeEmailFragment

/** The profile's jobs as a finger does them from the user menu, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenJobsTest {
    /**
     * One SignedInStart per test instance; signIn returns the new user's id, and launch and graph
     * use the session signed in last.
     */
    private val start = SignedInStart()

    @After
    fun stop() = start.close()

    /**
     * The last child fragment whose view is currently shown, which is the menu's visible page. It
     * returns null while none is shown, so callers wrap it in await.
     */
    private fun Fragment.child() = childFragmentManager.fragments.lastOrNull { it.view?.isShown == true }

    /**
     * !! fails the test at once if this screen has no view with that id.
     */
    private fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextView>(id)!!.setText(text)

    /**
     * Fires the view's click listener directly, without touch events.
     */
    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id)!!.performClick()

    /** The shown view with [text] (a list's rows too), once the screen shows it. */
    private fun Fragment.find(text: String): View = await(Duration.ofMillis(20)) {
        // Lists lay out their rows on the next frames.
        arrayListOf<View>().also { requireView().findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
    }

    /** The list's row that shows this view. */
    private fun View.row(): View = generateSequence(this) { it.parent as? View }.first { it.parent is RecyclerView }

    /** The user's profile, opened from the user menu's drawer (the menu as a push opens it). */
    private fun profile(): Pair<MainActivity, UserProfileFragment> {
        // The pending intent's saved Intent is what the activity is launched with, so the start
        // goes through the app's push handling.
        val push = start.app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.DOCUMENTS_NOT_APPROVED))
        // launch returns the MainActivity the later steps query with screen().
        val activity = start.launch(shadowOf(push).savedIntent)
        val menu = await { activity.screen() as? UserMenuFragment }
        // The drawer is opened first, so that tvProfile can be tapped.
        menu.viewBinding.drawerLayout.openDrawer(Gravity.START)
        await { true }
        menu.tap(R.id.tvProfile)
        // The profile is a child of the menu, not of the activity, so it is found through child().
        return activity to await { menu.child() as? UserProfileFragment }
    }

    /** The profile's editor, opened from its menu once the user is shown. */
    private fun editor(): Pair<MainActivity, EditUserProfileFragment> {
        val (activity, profile) = profile()
        // Waiting for the user's name to show ensures the profile has loaded the user before the
        // editor opens.
        profile.find("Ana")
        // The edit item is in the activity's options menu, so it is clicked through the activity's
        // shadow.
        shadowOf(activity).clickMenuItem(R.id.menu_item_edit)
        return activity to await { activity.screen() as? EditUserProfileFragment }
    }

    @Test
    fun `the phone number changes after the code sent to the new phone is typed`() {
        val uid = start.signIn()
        val (activity, edit) = editor()
        edit.tap(R.id.tvPhone)
        val change = await { activity.screen() as? ChangePhoneNumberFragment }
        // A number too short for a phone is refused on the screen: nothing goes out.
        change.type(R.id.etPhoneNumber, "5550111")
        change.tap(R.id.btnSave)
        await { true }
        // received holds "METHOD path" entries, so this checks that no phone change was posted.
        assertEquals(false, "POST /users/phone" in start.stub.backend.received)
        // Ten digits pass the screen's check and send a code.
        change.type(R.id.etPhoneNumber, "5512340111")
        change.tap(R.id.btnSave)
        val code = await { activity.screen() as? CodeVerificationFragment }
        // The SMS record is matched by the end of its phone, because the stored number carries
        // more in front of the ten digits typed.
        val sent = start.stub.backend.collection("sms").values.single { it.strAt("phone")!!.endsWith("5512340111") }
        // Typing the code is enough and no button is tapped; the flow returns to the phone screen
        // once the code is accepted.
        code.type(R.id.tvSmsCode, sent.strAt("code")!!)
        await { activity.screen() as? ChangePhoneNumberFragment }
        // The user's phone on the backend now equals the phone the SMS went to.
        assertEquals(sent.strAt("phone"), start.stub.backend.collection("users")["$uid"]!!.strAt("phone"))
        // The code is used up: the app's next start runs its start-up, which loads the categories.
        start.stub.backend.received.clear()
        start.launch()
        // takeIf turns false into null, so await keeps waiting until the categories request
        // arrives.
        await { ("GET /offers/categories/nested/v2" in start.stub.backend.received).takeIf { it } }
    }

    /** A picture in the device's media store, as a gallery hands it. */
    private fun picture(activity: Activity) = activity.contentResolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
        ContentValues().apply { put(MediaStore.Downloads.DISPLAY_NAME, "photo.png") })!!.also { uri ->
        activity.contentResolver.openOutputStream(uri)!!.use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun `the editor's avatar comes from the gallery the get-photo dialog offers and is saved with the names, and its e-mail opens the e-mail change`() {
        val uid = start.signIn()
        val (activity, edit) = editor()
        edit.tap(R.id.ivAvatar)
        // The get-photo dialog is a child of the editor. Its dialog may be null until shown, so it
        // is awaited before tapping gallery.
        await { edit.childFragmentManager.fragments.filterIsInstance<GetPhotoDialogFragment>().firstOrNull()?.dialog }.findViewById<View>(R.id.tvGallery)!!.performClick()
        // Robolectric records the started activity instead of running it, and the test reads its
        // intent.
        val gallery = await { shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        // The gallery's answer is the content uri of the 8 by 8 PNG written to the media store.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picture(activity)))
        // Save becomes enabled once the picked avatar is in the form, and only then is it tapped.
        await { edit.requireView().findViewById<View>(R.id.btnSave)!!.takeIf { it.isEnabled } }.performClick()
        await { activity.screen() as? UserMenuFragment }
        // After the upload the user's avatar_url points under /files/.
        assertTrue(start.stub.backend.collection("users")["$uid"]!!.strAt("avatar_url")!!.contains("/files/"))

        // The editor is opened again from the menu item to reach its e-mail row.
        shadowOf(activity).clickMenuItem(R.id.menu_item_edit)
        await { activity.screen() as? EditUserProfileFragment }.tap(R.id.tvEmail)
        val email = await { activity.screen() as? ChangeEmailFragment }
        email.type(R.id.etEmail, "ana@example.com")
        email.tap(R.id.btnSave)
        // The requested address is kept as new_email on the user, and the test waits until it
        // appears.
        assertEquals("ana@example.com", await { start.stub.backend.collection("users")["$uid"]!!.strAt("new_email") })
    }

    @Test
    fun `names edited after the user's avatar changed elsewhere are saved with that avatar`() {
        val uid = start.signIn()
        val (activity, edit) = editor()
        // The avatar is set on another device: the backend has it, and the app's user store gets it.
        val avatar = "${start.stub.backend.url}/files/avatar.png"
        // Only the backend copy of the user is changed here; the app's own store is updated on the
        // next line.
        start.stub.backend.collection("users").let { it["$uid"] = it["$uid"]!!.updated("avatar_url" to avatar) }
        val users = activity.direct.instance<UserStore>()
        // The user store's copy is replaced so the open editor sees the new photo.
        users.user = users.user!!.copy(photoUrl = avatar)
        // Waits until the presenter's binding holds the avatar, so the save made next carries it.
        await { edit.presenter.binding.avatarUri }
        edit.type(R.id.etFirstName, "Anabel")
        await { edit.requireView().findViewById<View>(R.id.btnSave)!!.takeIf { it.isEnabled } }.performClick()
        await { activity.screen() as? UserMenuFragment }
        val saved = start.stub.backend.collection("users")["$uid"]!!
        // Both the new first name and the avatar set elsewhere are on the saved user.
        assertEquals(listOf("Anabel", avatar), listOf(saved.strAt("first_name"), saved.strAt("avatar_url")))
    }

    @Test
    fun `the profile's reviews show the ratings others gave the user`() {
        val uid = start.signIn()
        // A rating whose target_uid is the signed-in user, given by another user.
        start.stub.backend.collection("ratings")["1"] = obj("id" to 1, "oid" to 95, "uid" to 9, "target_uid" to uid, "target_role" to 0, "value" to 5, "comment" to "Clear instructions", "created_at" to "2026-12-01T10:00:00Z")
        val (activity, profile) = profile()
        profile.tap(R.id.itemReviews)
        // find waits until the review's comment is shown in the reviews list.
        await { activity.screen() as? ReviewsFragment }.find("Clear instructions")
    }

    @Test
    fun `a complaint about another user's offer is sent with the reasons checked`() {
        // The offer belongs to this first user, so the complaint comes from a different user.
        val client = start.signIn("+525550301")
        start.stub.backend.collection("offers")["81"] = obj("id" to 81, "uid" to client, "title" to "Move a sofa", "description" to "Third floor", "status" to "selection")
        // The user signed in last is the one who files the complaint.
        start.signIn()
        // The complaint screen's presenter as the graph builds it for the offer the card names.
        val presenter = start.graph().instance<Int, OfferComplaintPresenter>(arg = 81)
        val shown = mutableListOf<String>()
        presenter.router = object : OfferComplaintView { override fun showSuccess() { shown += "success" } }
        // The reason's text is the app's complaint_variant_2 string, and it is marked selected
        // before toggleReason.
        val reason = ComplaintReason.Predefined(start.app.getString(R.string.complaint_variant_2)).apply { isSelected = true }
        presenter.toggleReason(reason)
        presenter.onCommentChanged("Fake photos")
        presenter.sendComplaint()
        await { shown.firstOrNull() }
        val sent = start.stub.backend.collection("complaints").values.single()
        // The stored complaint names the offer, and its items hold the reason's text followed by
        // the comment.
        assertEquals(listOf(81, listOf(reason.text, "Fake photos")), listOf(sent.intAt("offer_id"), sent.listAt("items").map { it.asStr() }))
    }

    /** The client's offer [id], done by another user and still under warranty, in the client's own offers' warranty tab. */
    private fun completedOffer(id: Int): Pair<MainActivity, Fragment> {
        // The executor signs in first and the client last, so the client is the acting user.
        val executor = start.signIn("+525550302")
        val client = start.signIn()
        // Expiry 30 days ahead in UTC, printed in ISO form without fractions of a second.
        val expires = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusDays(30).withNano(0).toString()
        start.stub.backend.collection("offers")["$id"] = obj("id" to id, "uid" to client, "title" to "Fix the door", "description" to "It squeaks",
            "status" to "completed", "executor_id" to executor, "warranty_expire_date" to expires,
            "respond" to obj("id" to 7, "status" to "accepted", "sig" to "r7", "executor" to obj("id" to executor, "first_name" to "Rosa", "second_name" to "Diaz")))
        val (activity, profile) = profile()
        // The profile's parent is the user menu, which holds the client tasks item.
        val menu = profile.requireParentFragment()
        menu.tap(R.id.tvClientTasks)
        val tasks = await { menu.child() as? MyTasksClientFragment }
        // The tab is picked by TaskTab.WARRANTY's ordinal, which only works while the tab order
        // follows the enum's.
        tasks.requireView().findViewById<TabLayout>(R.id.tlMyTasksClientTabs)!!.getTabAt(TaskTab.WARRANTY.ordinal)!!.select()
        // The offers list is the shown child of the tasks screen.
        return activity to await { tasks.child() as? OwnOffersListFragment }
    }

    @Test
    fun `the client rates the executor of a completed offer from the own offers list`() {
        val (activity, list) = completedOffer(91)
        // The rate button is found by its text, which only appears on the list row once the rows
        // are laid out.
        list.find(start.app.getString(R.string.own_tasks_list_rate_executor_btn)).performClick()
        val review = await { activity.screen() as? MakeReviewFragment }
        // Child 3 of the rating bar is its fourth star, which the backend then stores as value 4.
        review.requireView().findViewById<ViewGroup>(R.id.ratingBar)!!.getChildAt(3).performClick()
        review.type(R.id.etComment, "Quick and tidy")
        review.tap(R.id.btnSendReview)
        // Sending the review ends on the offer's card.
        await { activity.screen() as? OfferFragment }
        val rating = start.stub.backend.collection("ratings").values.single()
        // The stored rating names offer 91, holds value 4 and carries the typed comment.
        assertEquals(listOf(91, 4, "Quick and tidy"), listOf(rating.intAt("oid"), rating.intAt("value"), rating.strAt("comment")))
    }

    @Test
    fun `the client opens a warranty case on a completed offer from the own offers list`() {
        val (activity, list) = completedOffer(92)
        // Opens the warranty case from the completed offer's row in the list.
        list.find(start.app.getString(R.string.warranty_case)).performClick()
        val case = await { activity.screen() as? WarrantyCaseFragment }
        case.type(R.id.commentInput, "The door squeaks again")
        // A photo from the gallery the get-photo dialog offers.
        case.tap(R.id.tvAddPhotos)
        await { case.childFragmentManager.fragments.filterIsInstance<GetPhotoDialogFragment>().firstOrNull()?.dialog }.findViewById<View>(R.id.tvGallery)!!.performClick()
        val gallery = await { shadowOf(activity).nextStartedActivityForResult }.intent
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picture(activity)))
        // Send is enabled again once the app has the upload's answer, after the backend has stored the file.
        await { case.requireView().findViewById<View>(R.id.sendButton).takeIf { it.isEnabled && start.stub.backend.collection("files").isNotEmpty() } }
        case.tap(R.id.sendButton)
        await { activity.screen() as? UserMenuFragment }
        val warranty = start.stub.backend.collection("warranties").values.single()
        // The case holds the offer id, the comment and one photo.
        assertEquals(listOf(92, "The door squeaks again", 1), listOf(warranty.intAt("offer_id"), warranty.strAt("comment"), warranty.listAt("photos").size))
        // Sending the case moves the offer's status to "warranty".
        assertEquals("warranty", start.stub.backend.collection("offers")["92"]!!.strAt("status"))
    }

    @Test
    fun `fiscal data are entered for the type chosen and kept`() {
        val uid = start.signIn()
        val (activity, profile) = profile()
        profile.tap(R.id.btnGalnoTro)
        val type = await { activity.screen() as? ChooseGalnoTroTypeFragment }
        // The natural-person type is chosen before continuing to the form.
        type.tap(R.id.cbNaturalPerson)
        type.tap(R.id.btnContinue)
        val form = await { activity.screen() as? GalnoTroFragment }
        // Each field is typed in the map's order, and then the form's action button is tapped.
        mapOf(R.id.firstNameInput to "Ana", R.id.lastNameInput to "Lopez", R.id.rfcInput to "LOLA800101AB1", R.id.postalCodeInput to "06600").forEach { (id, text) -> form.type(id, text) }
        form.tap(R.id.actionButton)
        await { activity.screen() as? UserMenuFragment }
        val saved = start.stub.backend.collection("fiscal")["$uid"]!!
        // The fiscal record is keyed by the user's id and holds the typed values.
        assertEquals(listOf("LOLA800101AB1", "06600", "Ana"), listOf(saved.strAt("rfc"), saved.strAt("postal_code"), saved.strAt("first_name")))
    }

    @Test
    fun `the client's written review of the executor is kept with the offer`() {
        val executor = start.signIn("+525550303")
        val client = start.signIn()
        // A completed offer of this client's, done by the first user signed in.
        start.stub.backend.collection("offers")["93"] = obj("id" to 93, "uid" to client, "title" to "Paint the fence", "description" to "White", "status" to "completed", "executor_id" to executor)
        val di = start.graph()
        val offer = runBlocking { di.instance<OfferDetailsLoader>().load(93) }
        // The review screen's presenter as the graph builds it (no screen of the first commit opens it: see the report).
        val presenter = di.instance<MelroRelFragment.Params, MelroRelPresenter>(arg = MelroRelFragment.Params(offer, OfferActor(executor, "Rosa", "Diaz", status = UserStatus.NEW), AnalyticsFlow.TASK_COMPLETION))
        val shown = mutableListOf<Int>()
        presenter.router = object : ReviewView { override fun showErrorMessage(text: Int) { shown += text } }
        // With no comment yet, send only marks COMMENT invalid.
        presenter.send()
        assertEquals(setOf(InvalidField.COMMENT), presenter.state.invalidFields)
        presenter.onCommentChanged("Friendly and on time")
        presenter.send()
        assertEquals(93, await { shown.firstOrNull() })
        val review = start.stub.backend.collection("ratings").values.single()
        // The stored rating targets the executor, carries the comment and is flagged as a review.
        assertEquals(listOf(executor, "Friendly and on time", true), listOf(review.intAt("target_uid"), review.strAt("comment"), review.boolAt("is_review")))
    }

    @Test
    fun `signing out from the profile opens the sign-in with the session cleared`() {
        val uid = start.signIn()
        // The profile loads the user anew as it opens (here renamed since the menu's load): a person taps Log out once it
        // shows, as its load answered after the logout would store the user again.
        var renamed = false
        // The renamed flag makes the hook change the user only once, after the first "/users/"
        // request.
        start.stub.backend.after { request, _ -> if (request.path == "/users/" && !renamed) { renamed = true; user(uid, "first_name" to "Eva") } }
        val (activity, profile) = profile()
        // Waiting for the new name means the profile's own load has answered before Log out is
        // tapped.
        profile.find("Eva")
        profile.tap(R.id.itemLogout)
        await { activity.screen() as? AuthFragment }
        val session = start.app.direct.instance<SessionStore>()
        // Signing out clears both the access token and the stored user.
        assertEquals(listOf(null, null), listOf(session.accessToken, session.user))
    }

    /**
     * Replaces the stored user with a copy holding the given field changes.
     */
    private fun user(uid: Int, vararg changes: Pair<String, Any?>) = start.stub.backend.collection("users").let { it["$uid"] = it["$uid"]!!.updated(*changes) }

    @Test
    fun `a blocked user deletes the account from the blocked screen, gets the deleted-account screen and recovers it`() {
        val uid = start.signIn()
        user(uid, "status" to "70")
        val activity = start.launch()
        // Each request the start-up sends answers "blocked", and each opens the blocked screen anew: tap the one shown.
        val sheet = await {
            val blocked = activity.screen() as? UserBlockedFragment
            blocked?.childFragmentManager?.fragments?.filterIsInstance<DeleteAccountBottomSheet>()?.firstOrNull()?.view
                ?: run { blocked?.view?.findViewById<View>(R.id.btnDeleteAccount)?.performClick(); null }
        }
        sheet.findViewById<View>(R.id.btnDelete)!!.performClick()
        val deleted = await { activity.screen() as? DeletedAccountFragment }
        // A set will_archived_at shows the deletion was scheduled.
        assertNotNull(start.stub.backend.collection("users")["$uid"]!!.strAt("will_archived_at"))
        deleted.tap(R.id.btnRecoverAccount)
        // Recovering clears will_archived_at, and the test waits until the field is gone.
        await { start.stub.backend.collection("users")["$uid"]!!.takeIf { it.strAt("will_archived_at") == null } }
    }

    @Test
    fun `an account whose deletion is scheduled opens on the deleted-account screen, and recovering it opens the start`() {
        val uid = start.signIn()
        // Deletion is scheduled 20 days ahead before the app starts.
        user(uid, "will_archived_at" to java.time.OffsetDateTime.now().plusDays(20).withNano(0).toString())
        val activity = start.launch()
        val deleted = await { activity.screen() as? DeletedAccountFragment }
        deleted.tap(R.id.btnRecoverAccount)
        await { activity.screen() as? UserMenuFragment }
        assertNull(start.stub.backend.collection("users")["$uid"]!!.strAt("will_archived_at"))
    }

    @Test
    fun `the welcome bonuses push shows the amount awarded, and continuing opens the start`() {
        start.signIn()
        val push = start.app.direct.instance<PushIntentFactory>()
            .createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.WELCOME_BONUSES_ACCRUED, welcomeBonusesAmount = 150.0))
        val activity = start.launch(shadowOf(push).savedIntent)
        val bonuses = await { activity.screen() as? WelcomeBonusesAwardedFragment }
        // find waits until the amount text is shown.
        bonuses.find("150")
        bonuses.tap(R.id.btnContinue)
        await { activity.screen() as? UserMenuFragment }
    }

    @Test
    fun `the menu's notice of a removed avatar opens it with the moderator's comment`() {
        val uid = start.signIn()
        // A moderation request for this user, with a rejection comment and the rejected avatar's
        // address.
        start.stub.backend.collection("requests")["31"] = obj("id" to 31, "target_uid" to uid, "action" to "avatar_changed", "status" to "for_client",
            "comment_rejection" to "Not a face", "rejected_avatar_url" to "http://127.0.0.1:1/a.png")
        val activity = start.launch()
        // The notice is a dialog. The test waits until the latest one is showing with its action
        // button.
        val notice = await { (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnAction) }
        notice.performClick()
        val removed = await { activity.screen() as? RemovedAvatarFragment }
        assertEquals("Not a face", removed.requireView().findViewById<TextView>(R.id.tvComment)!!.text.toString())
        // Its button closes it on the menu, which shows the profile.
        removed.tap(R.id.btnProfile)
        // The profile is again the menu's shown child.
        await { (activity.screen() as? UserMenuFragment)?.child() as? UserProfileFragment }
        // Closing the notice screen leaves the activity running.
        assertFalse(activity.isFinishing)
        // Opening the notice moves the request to "archived", and the test waits until the status
        // reads so.
        assertEquals("archived", await { start.stub.backend.collection("requests")["31"]!!.strAt("status")?.takeIf { it == "archived" } })
    }

    @Test
    fun `the dashboard's request to rate an executor leads to the executor's feedback and the review`() {
        val (activity, list) = completedOffer(94)
        // The offer seeded by completedOffer, now read back to build the respond and the dashboard
        // entry.
        val offer = start.stub.backend.collection("offers")["94"]!!
        // The embedded respond becomes a stored respond keyed "94:7", with its offer id added.
        start.stub.backend.collection("responds")["94:7"] = offer.objOf("respond")!!.updated("offer_id" to 94)
        // The dashboard entry goes to the offer's owner, read from the offer's uid.
        start.stub.backend.dashboard(offer.intAt("uid"), "rate_executor", "for_client", offer)
        // The list's parent is the tasks screen, and that screen's parent is the menu.
        val menu = list.requireParentFragment().requireParentFragment()
        menu.tap(R.id.tvUrgentNotifications)
        val urgent = await { menu.child() as? UrgentNotificationListFragment }
        // row() climbs to the RecyclerView's row, so the row's own click listener fires rather
        // than the title's.
        urgent.find(start.app.getString(R.string.dashboard_rate_executor_title)).row().performClick()
        val selection = await { activity.screen() as? RespondSelectionFragment }
        // The row is bound to its item binding to reach the rate link inside it.
        ItemForceMatchRequestBinding.bind(selection.find("Rosa").row()).rateText.performClick()
        val feedback = await { activity.screen() as? ExecutorFeedbackFragment }
        feedback.find("Fix the door")
        feedback.tap(R.id.btnTaskNotCompleted)
        await { activity.screen() as? MelroRelFragment }
    }

    @Test
    fun `an app older than the backend serves opens on the update screen`() {
        start.signIn()
        // MIN_APP_VERSION is shared global state. Setting it to the highest Int makes any app too
        // old, and the finally block resets it so later tests start normally.
        MIN_APP_VERSION = Int.MAX_VALUE
        try {
            val activity = start.launch()
            // The store offers no newer version: the screen tells of maintenance.
            await { activity.screen() as? UpdateAppFragment }.find(start.app.getString(R.string.update_app_alert_technical_maintenance_title))
        } finally {
            MIN_APP_VERSION = 0
        }
    }

    @Test
    fun `a Google account another user has is refused when the profile attaches it`() {
        // Another user already has the Google account "g-43", which the acting user tries to
        // attach next.
        user(start.signIn("+525550305"), "account_google" to obj("user_id" to "g-43"))
        val uid = start.signIn()
        val (activity, profile) = profile()
        profile.find(start.app.getString(R.string.profile_add_google_button)).performClick()
        // The Google sign-in answer is fed as the result of the activity the button started.
        shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, GoogleSignInService.answer("g-43", "Ana", "Lopez", null)) }
        val refused = start.app.getString(R.string.google_account_already_exists)
        // Waits until the latest dialog's window shows the refusal text.
        await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { arrayListOf<View>().apply { it.findViewsWithText(this, refused, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() } }
        // The acting user keeps no account_google.
        assertNull(start.stub.backend.collection("users")["$uid"]!!.objOf("account_google"))
    }

    @Test
    fun `a Facebook account another user has is refused when the profile links it`() {
        user(start.signIn("+525550305"), "account_fb" to obj("user_id" to "fb-43", "first_name" to "Luis", "last_name" to "Garcia", "is_real" to true))
        val uid = start.signIn()
        val (activity, profile) = profile()
        profile.find(start.app.getString(R.string.profile_add_facebook_button)).performClick()
        // The login intent is needed to build the answer, so it is read once and used for both
        // calls.
        shadowOf(activity).nextStartedActivityForResult.intent.let { login ->
            shadowOf(activity).receiveResult(login, Activity.RESULT_OK, FacebookLoginService.answer(login, "fb-43", "Luis", "Garcia", "luis@example.com"))
        }
        val refused = start.app.getString(R.string.fb_account_aleady_exists)
        await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { arrayListOf<View>().apply { it.findViewsWithText(this, refused, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() } }
        // The acting user keeps no account_fb.
        assertNull(start.stub.backend.collection("users")["$uid"]!!.objOf("account_fb"))
    }

    @Test
    fun `the profile's documents offer the privacy policy the backend names, and open it`() {
        start.signIn()
        val (activity, profile) = profile()
        profile.tap(R.id.itemDocuments)
        // The documents list is a bottom sheet dialog, and its window's root view is searched.
        val sheet = await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing }?.window?.decorView }
        start.tapText(sheet, start.app.getString(R.string.profile_row_privacy_policy))
        // The started activity's data is the privacy page, whose path ends with "/pages/privacy".
        assertTrue(await { shadowOf(activity).nextStartedActivity }.data.toString().endsWith("/pages/privacy"))
    }

    /** The windows shown over the activity's own (popups, dialogs). */
    private fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { wm.getRootView(it) } }

    @Test
    fun `the profile's tooltip at the menu button closes with its OK, and lies over no later screen, so back from the addresses returns`() {
        start.signIn()
        val (activity, profile) = profile()
        // The tooltip sits in its own window, so every root view is searched for its shown OK
        // button.
        val ok = await { windows().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.tvUserMenuOnboardingOkBtn)?.takeIf(View::isShown) } }
        assertEquals(start.app.getString(R.string.menu_onboarding_ok), ok.text.toString())
        ok.performClick()
        profile.tap(R.id.itemAddresses)
        await { activity.screen() as? CreateAddressFragment }
        // After moving to the address screen, no window still shows the tooltip.
        assertTrue(windows().none { it.findViewById<View>(R.id.tvUserMenuOnboardingOkBtn)?.isShown == true })
        // Back from the address screen returns to the user menu.
        activity.onBackPressed()
        await { activity.screen() as? UserMenuFragment }
    }
}
