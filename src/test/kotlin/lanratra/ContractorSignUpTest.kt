/*
 * Drives the contractor sign-up through the real screens under Robolectric, checking each result
 * on the backend records. Each test signs in through SignedInStart, seeds the backend's
 * collections, launches MainActivity, then taps, types and waits until the next fragment appears.
 * Every wait goes through await on a 100 ms frame, so each step depends on the previous screen
 * having routed. JUnit builds a fresh class instance per test, so start and its backend belong to
 * one test. The @After hook clears the registration steps before the start is closed.
 */
package lanratra

import app.screens.screen
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.order.model.NotificationType
import app.registration.RegistrationStepsDao
import app.registration.resetSteps
import app.screens.SignedInStart
import app.screens.await
import app.screens.UserMenuFragment
import com.ixrevan.sns.core.presentation.SNSActivity
import com.ixrevan.sns.remote.VerificationServer
import mx.youfix.client.R
import notifications2.PushIntentFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.lanratra.categories.ui.ChooseExecutorSubcategoriesFragment
import ru.syneren.youfix.ui.lanratra.flow.address.ui.ExecutorAddressCreationStepsFragment
import ru.syneren.youfix.ui.lanratra.flow.address.ui.ExecutorAddressFieldsFragment
import ru.syneren.youfix.ui.lanratra.flow.categories.ui.ChooseExecutorCategoriesFragment
import ru.syneren.youfix.ui.lanratra.flow.host.ui.LorroVexFlowFragment
import ru.syneren.youfix.ui.lanratra.review.ui.ReviewAutoVerifiedDocsFragment
import ru.syneren.youfix.ui.lanratra.summary.DocsVerificationSummaryFragment
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchFragment
import org.robolectric.shadows.ShadowDialog
import ru.syneren.youfix.ui.lanratra.dataduplication.ui.ContactUsFragment
import ru.syneren.youfix.ui.lanratra.dataduplication.ui.DataDuplicationFragment
import ru.syneren.youfix.ui.lanratra.edit.ui.EditUserDocsFragment
import stubs.backend.intAt
import stubs.backend.listAt
import stubs.backend.obj
import stubs.backend.putCategory
import stubs.backend.strAt
import stubs.backend.updated
import java.time.Duration

/** The contractor's sign-up as the flow routes it from the signed-in start, against the stub backend and the verification stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContractorSignUpTest {
    private val start = SignedInStart()
    /**
     * A getter rather than a stored value, so each use reads start.stub.backend at the moment it
     * is called.
     */
    private val backend get() = start.stub.backend

    @After
    fun stop() {
        // Runs before close, while the app's DI container can still hand out the registration
        // steps store.
        start.app.direct.instance<RegistrationStepsDao>().resetSteps()
        start.close()
    }

    /**
     * The flow host shows its current step in R.id.childFragment, and this returns null while that
     * container is empty. Callers pair it with an as? cast inside await, so a wrong or missing
     * step reads as "not yet" and the poll goes on.
     */
    private fun Fragment.child() = childFragmentManager.findFragmentById(R.id.childFragment)

    /** The main looper's clock runs on while the test waits (frames are drawn, the flow waits before it routes). */
    private val frame = Duration.ofMillis(100)

    /** Taps the visible view with [text] (or its clickable parent), as a finger does. */
    private fun View.tap(text: String) {
        // Matches the exact text of a shown TextView anywhere under this view, so "Plumb" would
        // not match "Plumbing". await retries until a match exists, for example a suggestion that
        // only appears after typing.
        var view: View? = await(frame) { all(this).firstOrNull { it is TextView && it.isShown && it.text.toString() == text } }
        // The label itself may not take clicks. The loop climbs to the nearest clickable ancestor,
        // such as the row holding the label.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    /**
     * Depth-first list of v and every descendant, with v first. A view that is not a ViewGroup
     * yields only itself; a layout holding two TextViews yields [layout, tv1, tv2].
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** From the signed-in menu, "become a contractor", Repairs, then Plumbing, on to the address; returns the sign-up flow. */
    private fun chooseRepairsPlumbing(activity: MainActivity): Fragment {
        // The drawer is opened first so that tvExecutorMode is laid out and can be found before it
        // is clicked.
        await(frame) { activity.screen() as? UserMenuFragment }.run { viewBinding.drawerLayout.openDrawer(Gravity.START); await(frame) { requireView().findViewById<View>(R.id.tvExecutorMode) }.performClick() }
        val flow = await(frame) { activity.screen() as? LorroVexFlowFragment }
        await(frame) { flow.child() as? ChooseExecutorCategoriesFragment }.requireView().tap("Repairs")
        // The subcategory picker is found as the activity's screen, not as the flow's child. After
        // selectButton, the flow's categories child comes back, and its action_btn moves on to the
        // address.
        val subcategories = await(frame) { activity.screen() as? ChooseExecutorSubcategoriesFragment }
        subcategories.requireView().tap("Plumbing")
        subcategories.requireView().findViewById<View>(R.id.selectButton).performClick()
        await(frame) { flow.child() as? ChooseExecutorCategoriesFragment }.requireView().findViewById<View>(R.id.action_btn).performClick()
        return flow
    }

    /** In the address step: [text] typed, the [suggestion] tapped (if any), then next. */
    private fun View.enter(text: String, suggestion: String? = null) {
        // Takes the first shown EditText under this view. Because the address steps reuse one
        // field, each call overwrites the text left by the step before.
        await(frame) { all(this).firstOrNull { it is EditText && it.isShown } as EditText? }.setText(text)
        // tap waits until the suggestion shows, so a prefix such as "Cua" has to be completed to
        // "Cuauhtemoc" before Next is pressed.
        suggestion?.let { tap(it) }
        // With no suggestion, as in the details step, the typed text alone is submitted.
        findViewById<View>(R.id.btnNextStep).performClick()
    }

    @Test
    fun `the subcategory chosen and the address entered are saved, the approved verification's data is confirmed and the contractor's menu shows`() {
        // signIn returns the user's id, which keys the "users" collection below.
        val id = start.signIn()
        backend.putCategory(backend.shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        // Category 2 carries cid 1, the id of Repairs, and the test reaches Plumbing only after
        // tapping Repairs.
        backend.putCategory(backend.shape("ResponseCategory", obj("id" to 2, "cid" to 1, "name" to "Plumbing")))
        // The values the address steps are completed to. Its colony is what the check on
        // executor_address_id reads back.
        backend.collection("addresses")["90"] = obj("id" to 90, "state" to "CDMX", "area" to "Cuauhtemoc", "colony" to "Roma Norte", "postcode" to "06700",
            "details" to "Orizaba 12", "latitude" to 19.417, "longitude" to -99.16)
        // The signed-in start is the user menu, whose "become a contractor" opens the sign-up flow.
        val activity = start.launch()
        val flow = chooseRepairsPlumbing(activity)

        val fields = await(frame) { flow.child() as? ExecutorAddressFieldsFragment }
        fields.requireView().findViewById<View>(R.id.etState).performClick()
        await(frame) { flow.child() as? ExecutorAddressCreationStepsFragment }.requireView().run {
            // Four steps in order: state, area, colony and details. The first three are picked
            // from suggestions; the last is typed as it is.
            enter("CD", "CDMX"); enter("Cua", "Cuauhtemoc"); enter("Ro", "Roma Norte"); enter("Orizaba 12")
        }
        // Waiting for a non-null view means the fields screen is back and attached before btnAdd
        // submits the address.
        await(frame) { (flow.child() as? ExecutorAddressFieldsFragment)?.view }.findViewById<View>(R.id.btnAdd).performClick()
        // Each poll pops one started activity and keeps it only if it targets SNSActivity, so
        // other started activities are consumed and skipped.
        val sdk = await(frame) { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == SNSActivity::class.java.name } }
        // A snapshot of the stored user, read once. Later reads of the collection see later
        // writes, but this value does not.
        val user = backend.collection("users")["$id"]!!
        // The draft holds the subcategory and the address, stored as the user's.
        assertEquals(listOf(2), user.listAt("executor_categories").map { it.toString().toInt() })
        // executor_address_id links the user to an address record. Reading that record's colony
        // shows that the chosen address was stored.
        assertEquals("Roma Norte", backend.collection("addresses")["${user.intAt("executor_address_id")}"]!!.strAt("colony"))

        // The moderators approve, and the check's data (the CURP read) reaches the backend.
        VerificationServer.review(user.strAt("sumsub_token")!!, "completed", "GREEN")
        // updated returns the record with curp set, and writing it under the same id replaces the
        // earlier record.
        backend.collection("users")["$id"] = user.updated("curp" to "LOAA900101MDFPRN01")
        // The SDK's activity is built from the exact intent the app started, so it runs with the
        // extras the app gave it.
        Robolectric.buildActivity(SNSActivity::class.java, Intent(sdk)).setup()
        val review = await(frame) { activity.screen() as? ReviewAutoVerifiedDocsFragment }
        // btnPrimary is polled until shown because the review only shows its action once the
        // check's data is ready.
        await(frame) { review.view?.findViewById<View>(R.id.btnPrimary)?.takeIf { it.isShown } }.performClick()
        val summary = await(frame) { activity.screen() as? DocsVerificationSummaryFragment }
        summary.requireView().findViewById<View>(R.id.btnOk).performClick()
        val menu = await(frame) { activity.screen() as? UserMenuFragment }
        // The contractor's menu is recognised by an OffersSearchFragment among the menu's child
        // fragments.
        await(frame) { menu.childFragmentManager.fragments.firstOrNull { it is OffersSearchFragment } }
        assertEquals("LOAA900101MDFPRN01", backend.collection("users")["$id"]!!.strAt("curp"))
    }

    @Test
    fun `an area typed again after going back from the details step is completed from the server`() {
        start.signIn()
        backend.putCategory(backend.shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        backend.putCategory(backend.shape("ResponseCategory", obj("id" to 2, "cid" to 1, "name" to "Plumbing")))
        backend.collection("addresses")["90"] = obj("id" to 90, "state" to "CDMX", "area" to "Cuauhtemoc", "colony" to "Roma Norte", "postcode" to "06700")
        // Both addresses share colony and postcode but differ in area. The area chosen after going
        // back must therefore come from record 91, not from the earlier choice.
        backend.collection("addresses")["91"] = obj("id" to 91, "state" to "CDMX", "area" to "Benito Juarez", "colony" to "Roma Norte", "postcode" to "06700")
        val activity = start.launch()
        val flow = chooseRepairsPlumbing(activity)
        await(frame) { flow.child() as? ExecutorAddressFieldsFragment }.requireView().findViewById<View>(R.id.etState).performClick()
        await(frame) { flow.child() as? ExecutorAddressCreationStepsFragment }.requireView().run {
            enter("CD", "CDMX"); enter("Cua", "Cuauhtemoc"); enter("Ro", "Roma Norte")
            // Back from the details step to the area step, which uses the same text field.
            repeat(2) { await(frame) { true }; findViewById<View>(R.id.btnPreviousStep).performClick() }
            // The test makes no assertion: it passes only if tap's await finds and taps the
            // "Benito Juarez" suggestion.
            enter("Ben", "Benito Juarez")
        }
    }

    @Test
    fun `the check's data edited from the review comes back to it, and the edited data is what gets confirmed`() {
        val id = start.signIn()
        // Status is stored as the string "100", next to the check's data (curp) that the review
        // will show.
        backend.collection("users")["$id"] = backend.collection("users")["$id"]!!.updated("status" to "100", "curp" to "LOAA900101MDFPRN01")
        // Status 100: the check's data awaits the contractor's confirmation, which the menu offers.
        val activity = start.launch()
        await(frame) { activity.screen() as? UserMenuFragment }.run { viewBinding.drawerLayout.openDrawer(Gravity.START); await(frame) { requireView().findViewById<View>(R.id.tvExecutorMode) }.performClick() }
        // btnSecondary, polled until the review shows it, leads from the review to the edit
        // screen.
        await(frame) { (activity.screen() as? ReviewAutoVerifiedDocsFragment)?.view?.findViewById<View>(R.id.btnSecondary)?.takeIf { it.isShown } }.performClick()
        val edit = await(frame) { (activity.screen() as? EditUserDocsFragment)?.view }
        edit.findViewById<EditText>(R.id.etFirstName)!!.setText("Anna")
        edit.findViewById<View>(R.id.btnSubmit)!!.performClick()
        // Waits until the review shows "Anna", which proves the edit returned to the review
        // carrying the new value.
        val review = await(frame) { (activity.screen() as? ReviewAutoVerifiedDocsFragment)?.view?.takeIf { it.findViewById<TextView>(R.id.firstNameInput).text.toString() == "Anna" } }
        review.findViewById<View>(R.id.btnPrimary).performClick()
        await(frame) { activity.screen() as? DocsVerificationSummaryFragment }
        // The backend's first_name changes only on confirmation (btnPrimary), not on the edit's
        // submit.
        assertEquals("Anna", backend.collection("users")["$id"]!!.strAt("first_name"))
    }

    @Test
    fun `data the check read that another user holds leads to the duplication screen, from which the contact form writes to support`() {
        val id = start.signIn()
        backend.collection("users")["$id"] = backend.collection("users")["$id"]!!.updated("curp" to "LOAA900101MDFPRN01")
        // User 900 holds the same curp as the signed-in user, which is the duplicate that routes
        // to the duplication screen.
        backend.collection("users")["900"] = obj("id" to 900, "first_name" to "Luis", "curp" to "LOAA900101MDFPRN01")
        // A push about the documents opens their review, which reads the check's data.
        val push = shadowOf(start.app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.DOCUMENTS_NOT_APPROVED))).savedIntent
        val activity = start.launch(push)
        // Searches the activity's fragments and their direct children, two levels only, since the
        // duplication screen may sit at either level.
        val duplication = await(frame) { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { it is DataDuplicationFragment } }
        duplication.requireView().findViewById<View>(R.id.action_btn)!!.performClick()
        // The support sheet: writing opens the contact form.
        await(frame) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvWrite) }.performClick()
        val form = await(frame) { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.firstOrNull { it is ContactUsFragment }?.view }
        form.findViewById<EditText>(R.id.etComment)!!.setText("My CURP is mine")
        form.findViewById<View>(R.id.btnSend)!!.performClick()
        // singleOrNull keeps the wait going while "feedback" is empty, and also if it ever holds
        // more than one entry.
        val sent = await(frame) { backend.collection("feedback").values.singleOrNull() }
        // The stored user_id is compared as a string, so the numeric id is formatted as "$id".
        assertEquals(listOf("My CURP is mine", "$id"), listOf(sent.strAt("description"), sent.strAt("user_id")))
    }

    @Test
    fun `while the check's data is not ready the review waits, and its button leads to the contractor's offers search`() {
        start.signIn()
        val push = shadowOf(start.app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.DOCUMENTS_NOT_APPROVED))).savedIntent
        val activity = start.launch(push)
        // In this route the review is a child of the user menu rather than the activity's top
        // screen.
        val review = await(frame) { (activity.screen() as? UserMenuFragment)?.childFragmentManager?.fragments?.firstOrNull { it is ReviewAutoVerifiedDocsFragment } }
        val ok = await(frame) { review.view?.findViewById<TextView>(R.id.btnPrimary)?.takeIf { it.isShown } }
        // While the data is not ready, the primary button carries the waiting variant of its text.
        assertEquals(activity.getString(R.string.await_auto_verified_docs_ok_btn), ok.text.toString())
        // Only the waiting text shows: the data fields stay hidden until the check's data is ready.
        assertFalse(review.requireView().findViewById<View>(R.id.curpInput).isShown)
        ok.performClick()
        await(frame) { (activity.screen() as? UserMenuFragment)?.childFragmentManager?.fragments?.firstOrNull { it is OffersSearchFragment } }
    }

    @Test
    fun `a new photo taken on the review passes the picture check, is uploaded and confirmed as the contractor's avatar`() {
        val id = start.signIn()
        backend.collection("users")["$id"] = backend.collection("users")["$id"]!!.updated("curp" to "LOAA900101MDFPRN01")
        // With CAMERA granted up front, tapping the avatar goes straight to starting the camera
        // for a result.
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA)
        val push = shadowOf(start.app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.DOCUMENTS_NOT_APPROVED))).savedIntent
        val activity = start.launch(push)
        // The wait ends only when btnPrimary shows, which here follows from the curp set on the
        // user beforehand.
        val review = await(frame) { (activity.screen() as? UserMenuFragment)?.childFragmentManager?.fragments?.firstOrNull { it is ReviewAutoVerifiedDocsFragment }?.view?.takeIf { it.findViewById<View>(R.id.btnPrimary).isShown } }
        review.findViewById<View>(R.id.avatarImage).performClick()
        // The camera writes its picture where the app's file provider points it; ML Kit reads no text from it here (no
        // OCR module on this host), so the picture check lets it through.
        val camera = await(frame) { shadowOf(activity).nextStartedActivityForResult }.intent
        // Writes a 64×48 PNG to the Uri the app put in EXTRA_OUTPUT, which is where the app will
        // read the photo. The typed getParcelableExtra is the API 33 form.
        activity.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Answers that same camera intent with RESULT_OK, so the fragment goes on to read the
        // written file.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        // backToInitialPictureText showing is taken as the new photo having been accepted in place
        // of the first one.
        await(frame) { review.findViewById<View>(R.id.backToInitialPictureText).takeIf { it.isShown } }
        review.findViewById<View>(R.id.btnPrimary).performClick()
        val avatar = await(frame) { backend.collection("users")["$id"]!!.strAt("avatar_url")?.takeIf { it.isNotEmpty() } }
        // The path after "/files/" in avatar_url must equal the only key in "files". For example,
        // ".../files/abc" needs the key "abc", so exactly one upload took place and it is the
        // avatar.
        assertEquals(avatar.substringAfter("/files/"), backend.collection("files").keys.single())
    }
}
