/*
 * Drives MainActivity under Robolectric against the stub backend held by SignedInStart. Each test
 * seeds users, offers, responds and other collections, opens the app (often with a deep link built
 * by open), and taps through fragments and dialogs. Most checks are await calls that poll the view
 * tree or the backend's collections until a condition holds. signIn writes each user both to the
 * backend and to the app's UserStore, so the user signed in last is the one the app acts as. The
 * remaining helpers search the view hierarchy: for shown text, for the first RecyclerView row, or
 * for the view of a child DialogFragment.
 */
package app.offer

import app.screens.screen
import app.screens.find
import app.screens.all
import app.screens.tapText
import app.screens.tap
import app.screens.UserMenuFragment
import android.view.Gravity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.util.ReflectionHelpers
import ru.syneren.youfix.ui.offerlist.OwnOffersListFragment
import android.content.Intent
import android.os.Looper
import java.time.Duration
import ru.syneren.youfix.databinding.BottomSheetCalnoLinNumberBinding
import ru.syneren.youfix.ui.offer.calnolin.BuyClientPhoneNumberBottomSheet
import stubs.backend.doubleAt
import stubs.backend.objOf
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.belsaria.RespondSortDialog
import app.ui.binding.RespondOfferBinding
import app.ui.binding.ClientReviewBinding
import app.ui.binding.SortOptionsBinding
import ru.syneren.youfix.databinding.FragmentRespondsToParticularOfferBinding
import ru.syneren.youfix.ui.offer.offerSearch.OffersListFragment
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchFragment
import ru.syneren.youfix.ui.offer.offerSearch.OfferSearchFilterFragment
import ru.syneren.youfix.ui.offer.offerSearch.ChooseFilterAddressFragment
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchExecutorBottomSheet
import org.robolectric.fakes.RoboMenuItem
import app.ui.binding.FilterBinding
import app.ui.binding.ListLoadingBinding
import ru.syneren.youfix.ui.respond.add.AddRespondFragment
import ru.syneren.youfix.ui.respond.RespondFragment
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import stubs.backend.intAt
import android.net.Uri
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.cancellation.CommentDialog
import app.offer.card.getActionTitle
import app.screens.SignedInStart
import app.screens.await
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
import ru.syneren.youfix.ui.offer.forcematch.RejectForceMatchBottomSheet
import app.ui.binding.OfferCardBinding
import stubs.backend.obj
import stubs.backend.strAt
import stubs.backend.updated
import kotlinx.serialization.json.JsonObject
import ui.user.UserBlockedFragment
import app.ui.binding.WarrantyBinding
import adapter.DelegationAdapter
import app.offers.list.OwnOfferItem
import ru.syneren.youfix.entity.offer.OfferId

/**
 * Offers from the program's start (the contractor's search and its filter, or a link to the card): force-match asked for and accepted, cancellation,
 * a respond, the responds sorted and an executor picked, finishing, buying the client's phone, blocked users; against
 * the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class OfferCardJobsTest {
    /**
     * A new session and backend for each test; stop closes them.
     */
    private val start = SignedInStart()
    /**
     * A getter, so every use reads the backend's live "offers" collection.
     */
    private val offers get() = start.stub.backend.collection("offers")

    @After
    fun stop() = start.close()

    /** A user signed in, whom the sign-in screens leave in the app's user store. */
    private fun signIn(phone: String, vararg changes: Pair<String, Any?>): Int {
        val id = start.signIn(phone)
        val users = start.stub.backend.collection("users")
        // The extra fields are merged into the backend's user row. Example: "status" to "30" with
        // "verification_level" to "medium" is what these tests use for a verified executor.
        users["$id"] = users["$id"]!!.updated(*changes)
        val stored = start.stub.backend.shape("ResponseUser", users["$id"]!!)
        // The row is turned into a ResponseUser and mapped to the app's user. That user replaces
        // the stored one, so the last signIn decides who the app acts as.
        start.app.direct.instance<UserStore>().user = StubBackend.JSON.decodeFromJsonElement(ResponseUser.serializer(), stored).toUser()
        return id
    }

    private fun offer(id: Int, owner: Int, status: String, vararg more: Pair<String, Any?>) {
        // Every offer refers to category 5 through "cid", so that category is stored on each call.
        start.stub.backend.putCategory(start.stub.backend.shape("ResponseCategory", obj("id" to 5, "name" to "Plumbing", "user_verification_level" to "lowest")))
        offers["$id"] = obj("id" to id, "uid" to owner, "client" to obj("id" to owner, "first_name" to "Ana", "second_name" to "Lopez"), "cid" to 5,
            "title" to "Task $id", "description" to "Soon", "status" to status, *more)
    }

    /**
     * The executor's first name is copied from the user row, the default status is "expected" and
     * the price 500.0. The row is stored under "offerId:id" and also returned, so callers can
     * embed it in an offer.
     */
    private fun respond(offerId: Int, id: Int, executor: Int, vararg more: Pair<String, Any?>): JsonObject {
        val user = start.stub.backend.collection("users")["$executor"]!!
        return obj("id" to id, "offer_id" to offerId, "status" to "expected", "sig" to "sig$id",
            "executor_price" to 500.0, "executor" to obj("id" to executor, "first_name" to user.strAt("first_name"), "second_name" to "Diaz"), *more)
            .also { start.stub.backend.collection("responds")["$offerId:$id"] = it }
    }

    /**
     * The in-app path is wrapped as an encoded link parameter of a dynamic link and launched as a
     * VIEW intent. The app's link parsing then picks the screen.
     */
    private fun open(path: String): MainActivity =
        start.launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://youfix.page.link/?link=" + Uri.encode("https://youfix.mx/$path"))))

    /**
     * Waits until the card has loaded, meaning its content list is shown and has at least one
     * item, not merely until the fragment is attached.
     */
    private fun card(activity: MainActivity) = await {
        activity.find<OfferFragment>()?.takeIf { it.binding.contentList.isShown && (it.binding.contentList.adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * Depth-first search for a shown TextView whose text matches exactly. Hidden matches are
     * skipped.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * Waits until the text is on screen, then clicks that view.
     */
    private fun tap(fragment: Fragment, text: String) = await { fragment.requireView().withText(text) }.performClick()

    /**
     * Depth-first search that returns the first RecyclerView found, or null.
     */
    private fun View.recycler(): RecyclerView? =
        this as? RecyclerView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    /**
     * Waits until the list has laid out at least one row, then returns that first row.
     */
    private fun firstItem(fragment: Fragment): View = await { fragment.view?.recycler()?.getChildAt(0) }

    /**
     * Finds the first DialogFragment of type T among this fragment's children and waits for its
     * view to exist.
     */
    private inline fun <reified T : DialogFragment> Fragment.dialog() = await { childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.view }

    @Test
    fun `a force-match request from its link is reviewed and accepted`() {
        val executor = signIn("+525550503")
        // The client signs in last, so the app acts as the client reviewing the executor's
        // request.
        val client = signIn("+525550504")
        offer(82, client, "selection", "responds_count" to 1)
        respond(82, 8, executor, "status" to "pre_matched", "match_requested" to true)
        val activity = open("force_match_list/82")
        val requests = await { activity.screen() as? ForceMatchRequestsFragment }
        ItemForceMatchRequestBinding.bind(firstItem(requests)).rateText.performClick()
        val review = ReviewActionsBinding.bind(await { (activity.screen() as? ReviewForceMatchRequestFragment)?.view })
        review.contentInclude.ratingBar.rating = 5f
        review.sendReviewButton.performClick()
        // A 5-star review accepts the request, and the backend moves the offer to running.
        await { offers["82"]?.takeIf { it.strAt("status") == "running" } }
        card(activity)
    }

    @Test
    fun `a declined force-match request is released and its offer's responds show`() {
        val executor = signIn("+525550513")
        val client = signIn("+525550514")
        offer(86, client, "selection", "responds_count" to 1)
        respond(86, 9, executor, "status" to "pre_matched", "match_requested" to true)
        val activity = open("force_match_list/86")
        ItemForceMatchRequestBinding.bind(firstItem(await { activity.screen() as? ForceMatchRequestsFragment })).rateText.performClick()
        val review = await { activity.screen() as? ReviewForceMatchRequestFragment }
        ReviewActionsBinding.bind(review.requireView()).rejectButton.performClick()
        // Rejecting asks for confirmation in a bottom sheet. Only its action button sends the
        // rejection.
        OfferCardBinding.bind(review.dialog<RejectForceMatchBottomSheet>()).btnAction.performClick()
        // The released respond is marked "cancel", and the app goes on to the offer's responds
        // list.
        await { start.stub.backend.collection("responds")["86:9"]?.takeIf { it.strAt("status") == "cancel" } }
        await { activity.screen() as? OfferRespondsListFragment }
    }

    @Test
    fun `the client's archive pages on as it is scrolled, and a pull on the list loads it again`() {
        val client = signIn("+525550506")
        (701..722).forEach { offer(it, client, "archived") }
        val activity = start.launch()
        await { activity.screen() as? UserMenuFragment }.apply { viewBinding.drawerLayout.openDrawer(Gravity.START) }.tap(R.id.tvClientTasks)
        start.tapText(activity.window.decorView, "Archive")
        val list = await { activity.supportFragmentManager.all().filterIsInstance<OwnOffersListFragment>().firstOrNull { it.view?.withText("Task 722") != null } }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvList)
        // Scrolled to its end, the list asks for the next page; its items come after the first page's.
        await { rv.scrollBy(0, 100000); rv.withText("Task 701") }
        // Counts the GET requests for the client's offers that the backend has received.
        val asked = { start.stub.backend.received.count { it == "GET /offers/client" } }
        val before = asked()
        // The list sits in its refresh layout: the pull ends in the layout's refresh listener.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(rv.parent as SwipeRefreshLayout, "mListener").onRefresh()
        // Passes once the refresh has sent at least one more request for the list.
        await { (asked() > before).takeIf { it } }
    }

    @Test
    fun `the client's current offers page on without showing an offer twice`() {
        val client = signIn("+525550515")
        (731..752).forEach { offer(it, client, "selection") }
        val activity = start.launch()
        await { activity.screen() as? UserMenuFragment }.apply { viewBinding.drawerLayout.openDrawer(Gravity.START) }.tap(R.id.tvClientTasks)
        val list = await { activity.supportFragmentManager.all().filterIsInstance<OwnOffersListFragment>().firstOrNull { it.view?.withText("Task 752") != null } }
        val rv = list.requireView().findViewById<RecyclerView>(R.id.rvList)
        await { rv.scrollBy(0, 100000); rv.withText("Task 731") }
        // After paging to the end, the adapter must hold each offer exactly once, newest first
        // (752 down to 731). A repeated or missing offer breaks the equality.
        assertEquals((752 downTo 731).map { OfferId.Global(it) }, (rv.adapter as DelegationAdapter<*>).getList().map { (it as OwnOfferItem).id })
    }

    @Test
    fun `the client shares the offer's link from the card`() {
        val client = signIn("+525550507")
        offer(85, client, "selection")
        val activity = open("task/85")
        card(activity).cardPresenter.onActionClick(OfferAction.Share)
        // Sharing starts a chooser. The shared link travels as EXTRA_TEXT of the intent wrapped in
        // EXTRA_INTENT.
        val chooser = await { shadowOf(activity).nextStartedActivity }
        assertEquals("https://l.app.example/?link=https%3A%2F%2Fapp.example%2Ftask%2F85",
            chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun `the client cancels the offer with a reason`() {
        val client = signIn("+525550505")
        offer(83, client, "selection")
        val activity = open("task/83")
        val card = card(activity)
        // The tap matches the exact title the card renders for the delete action.
        tap(card, OfferAction.DeleteOffer.getActionTitle(activity))
        val sheet = CommentDialogBinding.bind(card.dialog<CommentDialog>())
        sheet.commentEdit.setText("Found someone else")
        sheet.confirmCommentButton.performClick()
        // Cancelling archives the offer and stores the typed reason as its "comment".
        val cancelled = await { offers["83"]?.takeIf { it.strAt("status") == "archived" } }
        assertEquals("Found someone else", cancelled.strAt("comment"))
    }

    @Test
    fun `a user blocked meanwhile gets the blocked screen on the next request`() {
        val client = signIn("+525550506")
        offer(84, client, "selection")
        val activity = open("task/84")
        val card = card(activity)
        // The status changes only on the backend, after the card has loaded. Only the next request
        // can reveal it.
        start.stub.backend.collection("users")["$client"] = start.stub.backend.collection("users")["$client"]!!.updated("status" to "70")
        // refreshScreen sends that request, and its reply leads the app to the blocked screen.
        card.refreshScreen()
        await { activity.screen() as? UserBlockedFragment }
    }

    @Test
    fun `a verified executor responds with the extended warranty set in its dialog`() {
        val client = signIn("+525550507")
        offer(85, client, "selection")
        start.stub.backend.putCategory(start.stub.backend.shape("ResponseCategory", obj("id" to 5, "name" to "Plumbing", "user_verification_level" to "lowest")))
        // The executor signs in last, so the app acts as the executor responding.
        signIn("+525550508", "status" to "30", "verification_level" to "medium")
        val activity = open("task/85")
        tap(card(activity), activity.getString(R.string.offer_card_btn_add_respond))
        val form = await { activity.screen() as? AddRespondFragment }
        val binding = RespondOfferBinding.bind(form.requireView())
        binding.addRespondBlock.extendedWarrantyRow.root.performClick()
        // The warranty sheet is found by its fragment tag among the form's children.
        val sheet = WarrantyBinding.bind(await { form.childFragmentManager.findFragmentByTag("extendedWarrantyBottomSheet")?.view })
        sheet.daysInput.setText("60")
        sheet.confirmButton.performClick()
        binding.btnRespondToOffer.performClick()
        val respond = await { start.stub.backend.collection("responds").values.singleOrNull() }
        // The days typed in the sheet arrive in the stored respond as "extended_warranty_days".
        assertEquals(60, respond.intAt("extended_warranty_days"))
    }

    /** The signed-in contractor's start, the search, which asks for the device's location; denied, it searches around the default place. */
    private fun search(): MainActivity {
        val activity = start.launch()
        val asked = await { shadowOf(activity).lastRequestedPermission }
        // Every permission that was asked for is answered as denied, so the search uses its
        // default place.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        return activity
    }

    @Test
    fun `a contractor finds an offer in the search, opens its card and responds`() {
        val client = signIn("+525550507")
        offer(85, client, "selection")
        signIn("+525550508", "status" to "30", "verification_level" to "medium")
        val activity = search()
        val list = await { activity.find<OffersListFragment>() }
        // The first row of the search results is offer 85, the only offer seeded.
        firstItem(list).performClick()
        tap(card(activity), OfferAction.AddRespond.getActionTitle(activity))
        RespondOfferBinding.bind(await { activity.find<AddRespondFragment>()?.view }).btnRespondToOffer.performClick()
        await { start.stub.backend.collection("responds").values.singleOrNull { it.intAt("offer_id") == 85 } }
    }

    /** The menu's tooltip, shown over the search until its OK, goes with the search: it lies over no card opened from it. */
    @Test
    fun `the card opened from the search lies under no tooltip of the menu`() {
        offer(85, signIn("+525550507"), "selection")
        signIn("+525550508", "status" to "30", "verification_level" to "medium")
        val activity = search()
        // Looks through every root view of the window manager, not just the activity's own window.
        // It returns every shown view that has the tooltip's OK button id.
        val tooltip = { WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.mapNotNull { wm.getRootView(it)?.findViewById<View>(R.id.tvUserMenuOnboardingOkBtn) } }.filter(View::isShown) }
        // The tooltip must be showing over the search before the card is opened.
        await { tooltip().singleOrNull() }
        firstItem(await { activity.find<OffersListFragment>() }).performClick()
        card(activity)
        // Once the card is open, no window shows the tooltip any longer.
        assertEquals(emptyList<View>(), tooltip())
    }

    /** Opens the offer's two responds from its card and sorts them by the option chosen in the sort dialog. */
    private fun sortResponds(offerId: Int, option: SortOptionsBinding.() -> View): Pair<MainActivity, OfferRespondsListFragment> {
        val activity = open("task/$offerId")
        // ViewResponds(2) builds the button title with the count 2, which matches the two seeded
        // responds.
        tap(card(activity), OfferAction.ViewResponds(2).getActionTitle(activity))
        val list = await { activity.find<OfferRespondsListFragment>() }
        // Waits for the list to show a row before sorting, so the sort acts on loaded data.
        firstItem(list)
        FragmentRespondsToParticularOfferBinding.bind(list.requireView()).sortText.performClick()
        SortOptionsBinding.bind(list.dialog<RespondSortDialog>()).option().performClick()
        return activity to list
    }

    @Test
    fun `the client sorts the responds by rating and picks the best rated executor`() {
        val low = signIn("+525550509", "first_name" to "Low")
        val high = signIn("+525550510", "first_name" to "High")
        val client = signIn("+525550511")
        offer(86, client, "selection", "responds_count" to 2, "max_prematches_count" to 3, "remaining_prematches_count" to 3)
        // Ratings of 3.1 for Low and 4.9 for High. Sorting by rating should put High first.
        respond(86, 9, low, "status" to "pre_matched", "executor" to obj("id" to low, "first_name" to "Low", "second_name" to "Diaz", "rating_executor" to 3.1))
        respond(86, 10, high, "status" to "pre_matched", "executor" to obj("id" to high, "first_name" to "High", "second_name" to "Diaz", "rating_executor" to 4.9))
        val (activity, list) = sortResponds(86) { ratingOption }
        // the rows move once the list is laid out again, a frame later
        val best = await {
            // Each poll advances the main looper by 20 ms, so the re-layout after sorting can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            ItemForceMatchRequestBinding.bind(firstItem(list)).takeIf { it.executorNameText.text.startsWith("High") }
        }
        best.rateText.performClick()
        // The button in the confirmation dialog commits the choice and opens the review form.
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnAction) }.performClick()
        val review = await { activity.find<MakeReviewFragment>() }
        assertEquals(high, review.loadArgs()!!.params.personToReview.id)
        ClientReviewBinding.bind(review.requireView()).run { content.ratingBar.rating = 5f; sendReviewButton.performClick() }
        val rating = await { start.stub.backend.collection("ratings").values.singleOrNull() }
        // The rating targets High, and the offer is completed with High as its executor.
        assertEquals(listOf(high, "completed", high), listOf(rating.intAt("target_uid"), offers["86"]!!.strAt("status"), offers["86"]!!.intAt("executor_id")))
    }

    @Test
    fun `the client sorts the responds by price, the cheapest first`() {
        val dear = signIn("+525550516", "first_name" to "Dear")
        val cheap = signIn("+525550517", "first_name" to "Cheap")
        val client = signIn("+525550518")
        offer(88, client, "selection", "responds_count" to 2, "max_prematches_count" to 3, "remaining_prematches_count" to 3)
        respond(88, 12, dear, "executor_price" to 700.0)
        // Prices of 700.0 and 300.0. The ascending sort should bring Cheap to the top.
        respond(88, 13, cheap, "executor_price" to 300.0)
        val (_, list) = sortResponds(88) { priceAscOption }
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            ItemForceMatchRequestBinding.bind(firstItem(list)).takeIf { it.executorNameText.text.startsWith("Cheap") }
        }
    }

    @Test
    fun `the client opens a respond's executor from the responds and sees the executor's portfolio`() {
        val executor = signIn("+525550512", "first_name" to "Pablo")
        val client = signIn("+525550513")
        offer(87, client, "selection", "responds_count" to 1)
        respond(87, 11, executor, "status" to "pre_matched", "executor" to obj("id" to executor, "first_name" to "Pablo", "second_name" to "Diaz"))
        // Portfolios are keyed by the executor's id. "about" is the text expected in tvAbout.
        start.stub.backend.collection("portfolios")["$executor"] = obj("about" to "Tiling for homes")
        val activity = open("task/87")
        tap(card(activity), OfferAction.ViewResponds(1).getActionTitle(activity))
        val list = await { activity.find<OfferRespondsListFragment>() }
        firstItem(list).performClick()
        val respond = await { activity.find<RespondFragment>() }
        await { respond.view?.findViewById<TextView>(R.id.tvAbout)?.text?.toString()?.takeIf { it == "Tiling for homes" } }
    }

    @Test
    fun `the filter from the search's menu narrows the search to remote offers`() {
        offer(93, signIn("+525550522"), "selection")
        val executor = signIn("+525550523", "status" to "30", "verification_level" to "medium")
        val activity = search()
        firstItem(await { activity.find<OffersListFragment>() })
        await { activity.find<OffersSearchFragment>() }.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_offers_search_filter))
        val filter = FilterBinding.bind(await { activity.find<OfferSearchFilterFragment>()?.view })
        filter.remoteType.performClick()
        filter.filterAction.performClick()
        await { start.stub.backend.collection("users")["$executor"]!!.objOf("filter")?.takeIf { it.strAt("remote_offer") == "remote" } }
        // The only seeded offer has no remote field. Once the remote filter is saved on the user's
        // row, the result list ends up empty.
        await { activity.find<OffersListFragment>()?.view?.recycler()?.adapter?.takeIf { it.itemCount == 0 } }
    }

    @Test
    fun `the filter's address is found by the start of its name and the filter keeps it`() {
        signIn("+525550525", "status" to "30", "verification_level" to "medium")
        // uid 0 and the name "Roma Norte"; the typed query below is only its beginning, "Roma".
        start.stub.backend.collection("addresses")["9"] = obj("id" to 9, "uid" to 0, "country" to "México", "state" to "CDMX", "area" to "Cuauhtemoc", "postcode" to "06700",
            "colony" to "Roma Norte", "details" to "Orizaba", "house" to "12", "latitude" to 19.417, "longitude" to -99.16)
        val activity = search()
        await { activity.find<OffersSearchFragment>() }.onOptionsItemSelected(RoboMenuItem(R.id.menu_item_offers_search_filter))
        FilterBinding.bind(await { activity.find<OfferSearchFilterFragment>()?.view }).addressContainer.performClick()
        val choose = await { activity.find<ChooseFilterAddressFragment>() }
        choose.requireView().findViewById<TextView>(R.id.etProposedQuery)!!.text = "Roma"
        // The places are asked for once the typing has paused two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        start.tapText(choose.requireView(), "Roma Norte")
        // Confirms the tapped suggestion, and the filter screen then shows the chosen address.
        choose.requireView().findViewById<View>(R.id.clContent)!!.performClick()
        await { activity.find<OfferSearchFilterFragment>()?.view?.withText("Roma Norte") }
    }

    @Test
    fun `a pre-matched contractor asks the client to confirm the match from the card`() {
        offer(92, signIn("+525550520"), "selection", "responds_count" to 1)
        val executor = signIn("+525550521", "status" to "30", "verification_level" to "medium")
        // The pre-matched respond is embedded in the offer as "respond", allowed to finish, so the
        // card offers the force-match request.
        offers["92"] = offers["92"]!!.updated("respond" to respond(92, 12, executor, "status" to "pre_matched", "is_allowed_to_finish" to true))
        val activity = open("task/92")
        val card = card(activity)
        val action = OfferAction.RequestForceMatch.getActionTitle(activity)
        tap(card, action)
        ListLoadingBinding.bind(card.dialog<ForceMatchExecutorBottomSheet>()).btnAction.performClick()
        // Sending the request adds an accept_job_request with status "created" to the respond row.
        await { start.stub.backend.collection("responds")["92:12"]!!.objOf("accept_job_request")?.takeIf { it.strAt("status") == "created" } }
        // Once the request has been made, the card no longer shows that action.
        await { card.takeIf { it.requireView().withText(action) == null } }
    }

    /**
     * The running offer [id] finished on its card by its client or its executor (whoever signs in last), who then rates
     * the other on the review form that follows: the offer's status after it.
     */
    private fun finishOnCard(id: Int, byExecutor: Boolean): String {
        // Phones are built from the id. The second user signs in last and so acts in the app: the
        // executor when byExecutor is true, otherwise the client.
        val (first, second) = listOf(signIn("+52555${id}01"), signIn("+52555${id}02"))
        val (client, executor) = if (byExecutor) first to second else second to first
        val accepted = respond(id, 11, executor, "status" to "accepted")
        // The running offer embeds the accepted respond and its executor, so the card treats the
        // executor as assigned.
        offer(id, client, "running", "executor_id" to executor, "executor" to accepted["executor"], "respond" to accepted, "responds_count" to 1)
        val activity = open("task/$id")
        tap(card(activity), (if (byExecutor) OfferAction.FinishTaskByExecutor else OfferAction.FinishTaskByClient).getActionTitle(activity))
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnFinishTask) }.performClick()
        val review = ClientReviewBinding.bind(await { activity.find<MakeReviewFragment>()?.view })
        review.content.ratingBar.rating = 5f
        review.sendReviewButton.performClick()
        val rating = await { start.stub.backend.collection("ratings").values.singleOrNull { it.intAt("oid") == id } }
        // The rating must be 5 stars and target the other side: the client when the executor
        // finishes, the executor otherwise.
        assertEquals(listOf(5, if (byExecutor) client else executor), listOf(rating.intAt("value"), rating.intAt("target_uid")))
        return offers["$id"]!!.strAt("status")!!
    }

    @Test
    fun `the client finishes the running offer on its card and is asked to rate the executor`() {
        // A finish by the client completes the offer.
        assertEquals("completed", finishOnCard(87, byExecutor = false))
    }

    @Test
    fun `the executor's finish waits for the client, and the executor is asked to rate the client`() {
        // A finish by the executor leaves the offer in "finishing" until the client acts.
        assertEquals("finishing", finishOnCard(90, byExecutor = true))
    }

    /** A verified contractor with 50 on the balance at a client's offer taken by phone (its phone 20), its card open. */
    private fun byPhoneCard(id: Int, clientPhone: String, executorPhone: String): Pair<Int, OfferFragment> {
        // The client's phone costs 20.0 to unlock.
        offer(id, signIn(clientPhone), "selection", "phone_unlock_price" to 20.0)
        // A by_phone communication component is what routes this offer's respond through buying
        // the phone.
        start.stub.backend.collection("offerComponents")["$id"] = obj("title_component" to obj("value" to "Task $id"), "description_component" to obj("value" to "Soon"),
            "communication_component" to obj("communication_type" to "by_phone"))
        val executor = signIn(executorPhone, "status" to "30", "verification_level" to "medium")
        // Balance 50.0 and no free responds, so the purchase must be paid from the balance.
        start.stub.backend.collection("accounts")["$executor"] = obj("uid" to executor, "balance" to 50.0, "free_responds" to 0)
        return executor to card(open("task/$id"))
    }

    @Test
    fun `a contractor responds to an offer taken by phone by buying the client's phone on its card`() {
        val (executor, card) = byPhoneCard(88, "+525550514", "+525550515")
        tap(card, OfferAction.AddRespond.getActionTitle(card.requireContext()))
        val sheet = BottomSheetCalnoLinNumberBinding.bind(card.dialog<BuyClientPhoneNumberBottomSheet>())
        assertEquals("+525550514", sheet.tvTitle.text.toString())
        // Buying the phone costs 50.0 − 20.0, leaving 30.0. The sheet shows the client's number,
        // and a respond by this executor is stored.
        assertEquals(30.0, start.stub.backend.collection("accounts")["$executor"]!!.doubleAt("balance")!!, 0.0)
        assertEquals(executor, start.stub.backend.collection("responds").values.single { it.intAt("offer_id") == 88 }.objOf("executor")!!.intAt("id"))
    }

    @Test
    fun `a contractor blocked for a time meanwhile buys nothing and gets the blocked screen`() {
        val (executor, card) = byPhoneCard(89, "+525550516", "+525550517")
        // The status changes on the backend after the card has loaded. The test treats this value
        // as a temporary block.
        start.stub.backend.collection("users")["$executor"] = start.stub.backend.collection("users")["$executor"]!!.updated("status" to "50")
        val activity = card.requireActivity() as MainActivity
        tap(card, OfferAction.AddRespond.getActionTitle(activity))
        await { activity.screen() as? UserBlockedFragment }
        // The request was refused, so nothing was charged and the balance is still 50.0.
        assertEquals(50.0, start.stub.backend.collection("accounts")["$executor"]!!.doubleAt("balance")!!, 0.0)
    }

    @Test
    fun `the card's files banner opens the attached-files sheet with the offer's files`() {
        offer(95, signIn("+525550524"), "selection")
        // One file component holding a single file, plan.pdf, whose name the sheet should list.
        start.stub.backend.collection("offerComponents")["95"] = obj("title_component" to obj("value" to "Task 95"), "description_component" to obj("value" to "Soon"), "file_components" to listOf(obj("id" to 21,
            "sort_index" to 4, "required" to false, "label" to "Files", "value" to listOf(obj("id" to 801, "url" to "https://files.example/plan.pdf", "name" to "plan.pdf", "size" to 2048.0)))))
        card(open("task/95")).binding.fileBanner.root.performClick()
        val files = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.rvAttachedFiles) }
        // The dialog's list is measured and laid out by hand at 1080×1920, so it creates the view
        // holder for position 0.
        files.measure(0, 0)
        files.layout(0, 0, 1080, 1920)
        assertEquals("plan.pdf", await { files.findViewHolderForAdapterPosition(0) }.itemView.findViewById<TextView>(R.id.tvFileName).text.toString())
    }
}
