package app.offer

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.cancellation.CommentDialog
import app.offer.card.getActionTitle
import app.screens.SignedInStart
import app.ui.binding.CommentDialogBinding
import app.ui.binding.ItemForceMatchRequestBinding
import app.ui.binding.ReviewActionsBinding
import app.mapping.toUser
import app.user.state.UserStore
import ru.syneren.youfix.api.model.ResponseUser
import stubs.backend.StubBackend
import stubs.backend.putCategory
import org.kodein.di.direct
import org.kodein.di.instance
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsFragment
import ru.syneren.youfix.ui.offer.forcematch.ReviewForceMatchRequestFragment
import stubs.backend.obj
import stubs.backend.strAt
import stubs.backend.updated
import ui.user.UserBlockedFragment
import ru.syneren.youfix.ui.respond.add.AddRespondFragment
import app.ui.binding.RespondOfferBinding
import app.ui.binding.WarrantyBinding
import stubs.backend.intAt

/** The client's own offer from the program's start by a link: force-match accepted, the card's cancellation, a blocked user; against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class OfferCardJobsTest {
    private val start = SignedInStart()
    private val offers get() = start.stub.backend.collection("offers")

    @After
    fun stop() = start.close()

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.mainContainer)

    /** A user signed in, whom the sign-in screens leave in the app's user store. */
    private fun signIn(phone: String, vararg changes: Pair<String, Any?>): Int {
        val id = start.signIn(phone)
        val users = start.stub.backend.collection("users")
        users["$id"] = users["$id"]!!.updated(*changes)
        val stored = start.stub.backend.shape("ResponseUser", users["$id"]!!)
        start.app.direct.instance<UserStore>().user = StubBackend.JSON.decodeFromJsonElement(ResponseUser.serializer(), stored).toUser()
        return id
    }

    private fun offer(id: Int, owner: Int, status: String, vararg more: Pair<String, Any?>) {
        start.stub.backend.putCategory(start.stub.backend.shape("ResponseCategory", obj("id" to 5, "name" to "Plumbing")))
        offers["$id"] = obj("id" to id, "uid" to owner, "client" to obj("id" to owner, "first_name" to "Ana", "second_name" to "Lopez"), "cid" to 5,
            "title" to "Task $id", "description" to "Soon", "status" to status, *more)
    }

    private fun respond(offerId: Int, id: Int, executor: Int, vararg more: Pair<String, Any?>) {
        val user = start.stub.backend.collection("users")["$executor"]!!
        start.stub.backend.collection("responds")["$offerId:$id"] = obj("id" to id, "offer_id" to offerId, "status" to "expected", "sig" to "sig$id",
            "executor_price" to 500.0, "executor" to obj("id" to executor, "first_name" to user.strAt("first_name"), "second_name" to "Diaz"), *more)
    }

    private fun open(path: String): MainActivity =
        start.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://youfix.page.link/?link=" + Uri.encode("https://youfix.mx/$path"))))

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> MainActivity.find(): T? = supportFragmentManager.all().filterIsInstance<T>().lastOrNull { it.isResumed }

    private fun card(activity: MainActivity) = start.await {
        activity.find<OfferFragment>()?.takeIf { it.binding.contentList.isShown && (it.binding.contentList.adapter?.itemCount ?: 0) > 0 }
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun tap(fragment: Fragment, text: String) = start.await { fragment.requireView().withText(text) }.performClick()

    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    private fun firstItem(fragment: Fragment): View = start.await { fragment.view?.recycler()?.getChildAt(0) }

    private inline fun <reified T : DialogFragment> Fragment.dialog() = start.await { childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view }

    @Test
    fun `a force-match request from its link is reviewed and accepted`() {
        val executor = signIn("+525550503")
        val client = signIn("+525550504")
        offer(82, client, "selection", "responds_count" to 1)
        respond(82, 8, executor, "status" to "pre_matched", "match_requested" to true)
        val activity = open("force_match_list/82")
        val requests = start.await { activity.screen() as? ForceMatchRequestsFragment }
        ItemForceMatchRequestBinding.bind(firstItem(requests)).rateText.performClick()
        val review = ReviewActionsBinding.bind(start.await { (activity.screen() as? ReviewForceMatchRequestFragment)?.view })
        review.contentInclude.ratingBar.rating = 5f
        review.sendReviewButton.performClick()
        start.await { offers["82"]?.takeIf { it.strAt("status") == "running" } }
        card(activity)
    }

    @Test
    fun `the client cancels the offer with a reason`() {
        val client = signIn("+525550505")
        offer(83, client, "selection")
        val activity = open("task/83")
        val card = card(activity)
        tap(card, OfferAction.DeleteOffer.getActionTitle(activity))
        val sheet = CommentDialogBinding.bind(card.dialog<CommentDialog>())
        sheet.commentEdit.setText("Found someone else")
        sheet.confirmCommentButton.performClick()
        val cancelled = start.await { offers["83"]?.takeIf { it.strAt("status") == "archived" } }
        assertEquals("Found someone else", cancelled.strAt("comment"))
    }

    @Test
    fun `a user blocked meanwhile gets the blocked screen on the next request`() {
        val client = signIn("+525550506")
        offer(84, client, "selection")
        val activity = open("task/84")
        val card = card(activity)
        start.stub.backend.collection("users")["$client"] = start.stub.backend.collection("users")["$client"]!!.updated("status" to "70")
        card.refreshScreen()
        start.await { activity.screen() as? UserBlockedFragment }
    }

    @Test
    fun `a verified executor responds with the extended warranty set in its dialog`() {
        val client = signIn("+525550507")
        offer(85, client, "selection")
        start.stub.backend.putCategory(start.stub.backend.shape("ResponseCategory", obj("id" to 5, "name" to "Plumbing", "user_verification_level" to "lowest")))
        signIn("+525550508", "status" to "30", "verification_level" to "medium")
        val activity = open("task/85")
        tap(card(activity), activity.getString(R.string.offer_card_btn_add_respond))
        val form = start.await { activity.screen() as? AddRespondFragment }
        val binding = RespondOfferBinding.bind(form.requireView())
        binding.addRespondBlock.extendedWarrantyRow.root.performClick()
        val sheet = WarrantyBinding.bind(start.await { form.childFragmentManager.findFragmentByTag("extendedWarrantyBottomSheet")?.view })
        sheet.daysInput.setText("60")
        sheet.confirmButton.performClick()
        binding.btnRespondToOffer.performClick()
        val respond = start.await { start.stub.backend.collection("responds").values.singleOrNull() }
        assertEquals(60, respond.intAt("extended_warranty_days"))
    }
}
