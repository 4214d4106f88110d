/*
 * Drives the signed-in app through MainActivity under Robolectric. Each test signs in through
 * start, seeds the stub backend where it needs data, and launches the activity with a replayed
 * push intent, a deep link or no intent at all. It then waits on the fragment tree that appears.
 * Pushes and deep links are checked by the top screen they open, and drawer items by the child
 * screen they put inside the user menu. The helpers build on each other: pushIntent feeds
 * menuFromPush, and both menuFromPush and contractorStart return the activity with its menu for
 * the drawer taps.
 */
package app.screens

import android.content.Intent
import android.net.Uri
import app.profile.UserProfileFragment
import android.view.Gravity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.order.model.NotificationType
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
import org.robolectric.shadows.ShadowDialog
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.lanratra.flow.categories.ui.ChooseExecutorCategoriesFragment
import ru.syneren.youfix.ui.lanratra.flow.host.ui.LorroVexFlowFragment
import ru.syneren.youfix.ui.lanratra.review.ui.ReviewAutoVerifiedDocsFragment
import ru.syneren.youfix.ui.user.notifications.UrgentNotificationListFragment
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import ru.syneren.youfix.ui.offerlist.OwnOffersListFragment
import ru.syneren.youfix.ui.user.notifications.NotificationHistoryFragment
import ru.syneren.youfix.ui.offer.offerSearch.OffersListFragment
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import stubs.backend.obj
import stubs.backend.strAt
import stubs.backend.updated

/** What a signed-in user reaches from a tapped push and from the user menu, as MainActivity routes it. */
@RunWith(RobolectricTestRunner::class)
class UserMenuJobsTest {
    /**
     * JUnit builds a new instance of the class for every test, so each test gets its own start.
     */
    private val start = SignedInStart()

    /**
     * Runs after every test, whether it passed or failed, so the start a test used is closed
     * before the next one runs.
     */
    @After
    fun stop() = start.close()

    /**
     * Gives the nested screen currently visible: the last child whose view is shown, or null while
     * none is shown. Because of that null, a cast to the expected child inside an await lambda
     * yields null until that child appears.
     */
    private fun Fragment.child() = childFragmentManager.fragments.lastOrNull { it.view?.isShown == true }

    /**
     * Takes the intent that the app's push factory wraps in its single-top pending intent for a
     * server push of this type. Robolectric's shadow exposes that intent, so launching it replays
     * a tapped notification.
     */
    private fun pushIntent(type: NotificationType): Intent =
        shadowOf(start.app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(type))).savedIntent

    /** The user menu as a push about rejected documents opens it, with the documents' review inside. */
    private fun menuFromPush(): Pair<MainActivity, UserMenuFragment> {
        start.signIn()
        val activity = start.launch(pushIntent(NotificationType.DOCUMENTS_NOT_APPROVED))
        val menu = await { activity.screen() as? UserMenuFragment }
        // Waiting for the rejected-documents screen inside the menu confirms that the push was
        // routed inside the menu, not only to it.
        await { menu.child() as? ReviewAutoVerifiedDocsFragment }
        return activity to menu
    }

    /**
     * Opens the menu's drawer from the start edge and clicks the item with this id. The !! fails
     * the test if the menu's view has no such item.
     */
    private fun tapInDrawer(menu: UserMenuFragment, id: Int) {
        menu.viewBinding.drawerLayout.openDrawer(Gravity.START)
        await { true }
        menu.requireView().findViewById<View>(id)!!.performClick()
    }

    @Test
    fun `a tapped push opens the screen its type names`() {
        start.signIn()
        val activity = start.launch(pushIntent(NotificationType.SUMSUB_APPROVED))
        // This push type lands on the flow host rather than on the user menu, with the categories
        // step as the flow's child.
        val flow = await { activity.screen() as? LorroVexFlowFragment }
        await { flow.child() as? ChooseExecutorCategoriesFragment }
    }

    @Test
    fun `a client opening a finished-work push says the task is not completed, and the comment is sent`() {
        val uid = start.signIn()
        // The offer's uid is the signed-in user's id, which makes that user its client, as the
        // test name requires. Its status starts at finishing.
        start.stub.backend.collection("offers")["45"] = obj("id" to 45, "uid" to uid, "title" to "Fix the tap", "description" to "Drips", "status" to "finishing")
        // Replays a push the same way pushIntent does, but puts offer id 45 in the deep link so
        // the push points at the seeded offer.
        val activity = start.launch(shadowOf(start.app.direct.instance<PushIntentFactory>()
            .createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.EXECUTOR_FINISHED_WORK, offerId = 45))).savedIntent)
        // The finished-work question comes up as a dialog. Its cancel-task button is how the
        // client says the work is not done.
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.btnCancelTask) }.performClick()
        // The comment form is a fragment found by its tag in the activity's manager, not a child
        // of the dialog.
        val comment = await { activity.supportFragmentManager.findFragmentByTag("tagFailConfirmationDialog")?.view }
        comment.findViewById<EditText>(R.id.etComment)!!.setText("The tap still drips")
        comment.findViewById<View>(R.id.btnConfirmComment)!!.performClick()
        // The lambda yields the stored offer only once its status is failed, which shows that the
        // confirm button really sent the request to the backend.
        val failed = await { start.stub.backend.collection("offers")["45"]!!.takeIf { it.strAt("status") == "failed" } }
        assertEquals("The tap still drips", failed.strAt("comment"))
        // The loading overlay has to hide again after the request, so the screen is not left
        // covered.
        await { activity.findViewById<View>(R.id.loadingOverlay)!!.takeIf { !it.isShown } }
    }

    @Test
    fun `the menu opens the urgent notifications`() {
        // Any menu entry would do here; the rejected-documents push is just the way into the menu.
        val (_, menu) = menuFromPush()
        tapInDrawer(menu, R.id.tvUrgentNotifications)
        await { menu.child() as? UrgentNotificationListFragment }
    }

    @Test
    fun `becoming a contractor from the menu opens the sign-up flow at its categories`() {
        val (activity, menu) = menuFromPush()
        tapInDrawer(menu, R.id.tvExecutorMode)
        val flow = await { activity.screen() as? LorroVexFlowFragment }
        await { flow.child() as? ChooseExecutorCategoriesFragment }
        // The flow holds exactly one child: the categories step is its first screen, with nothing
        // stacked under it.
        assertEquals(1, flow.childFragmentManager.fragments.size)
    }

    @Test
    fun `a deep link opens the offer it names`() {
        start.signIn()
        // The outer link carries the task link, percent-encoded, in its link parameter. The 42
        // inside that inner link is what the card has to open.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://l.app.example/?link=https%3A%2F%2Fapp.example%2Ftask%2F42"))
        // Android gives a link tapped elsewhere to the activity whose intent filter takes it.
        assertEquals(MainActivity::class.java.name, start.app.packageManager.resolveActivity(link.addCategory(Intent.CATEGORY_BROWSABLE), 0)!!.activityInfo.name)
        val activity = start.launch(link)
        val card = await { activity.screen() as? OfferFragment }
        // The card's loaded arguments must hold the global id 42, which shows that the inner link
        // was decoded and its id read.
        assertEquals(OfferId.Global(42), card.loadArgs()!!.offerId)
    }

    @Test
    fun `the menu opens the client's own offers`() {
        val (_, menu) = menuFromPush()
        tapInDrawer(menu, R.id.tvClientTasks)
        val tasks = await { menu.child() as? MyTasksClientFragment }
        // The client-tasks screen hosts the own-offers list as its own visible child, so the check
        // goes one level deeper.
        await { tasks.child() as? OwnOffersListFragment }
    }

    @Test
    fun `the profile from the menu opens the notification history`() {
        val (activity, menu) = menuFromPush()
        tapInDrawer(menu, R.id.tvProfile)
        val profile = await { menu.child() as? UserProfileFragment }
        // The notifications row sits inside the profile. The screen it opens replaces the whole
        // screen, so the test looks it up on the activity and not in the menu.
        profile.requireView().findViewById<View>(R.id.itemNotifications)!!.performClick()
        await { activity.screen() as? NotificationHistoryFragment }
    }

    /** A verified contractor's start: the user menu, with the offer search in it. */
    private fun contractorStart(): Pair<MainActivity, UserMenuFragment> {
        val uid = start.signIn()
        // Raises the stored user record's verification level to medium before launch, so the app
        // loads the user as the verified contractor these tests need.
        start.stub.backend.collection("users").let { it["$uid"] = it["$uid"]!!.updated("verification_level" to "medium") }
        // Launched without an intent, so the app opens at its usual start for this user.
        val activity = start.launch()
        return activity to await { activity.screen() as? UserMenuFragment }
    }

    @Test
    fun `a signed-in contractor's offer search shows neither of the preview's buttons`() {
        val (activity, _) = contractorStart()
        // The offer search sits inside the menu rather than on top, so it is found anywhere under
        // the activity instead of being taken from screen().
        val list = await { activity.find<OffersListFragment>() }
        // Both buttons are checked in one list, so a failure shows which of the two is visible.
        assertEquals(listOf(false, false), listOf(R.id.btnBecomeExecutor, R.id.btnCreateOffer).map { list.requireView().findViewById<View>(it)!!.isShown })
    }

    @Test
    fun `the subscription text in a verified contractor's menu opens the contractor's transactions`() {
        val (_, menu) = contractorStart()
        // Without an animation: the drawer slides only while it is drawn.
        menu.viewBinding.drawerLayout.openDrawer(Gravity.START, false)
        // The item is reached by its displayed call-to-subscribe text, not by an id.
        start.tapText(menu.requireView(), start.app.getString(R.string.subscription_call_to_action_subscribe))
        await { menu.child() as? ExecutorTransactionsFragment }
    }

    @Test
    fun `the menu comes up while the user's load fails`() {
        start.signIn()
        // Every GET on the users path, with or without a trailing slash, gets a 503, and any other
        // request gets null from the hook. A path with an id after it does not match.
        start.stub.backend.before { if (it.method == "GET" && it.path.trimEnd('/') == "/users") start.stub.backend.error(503, "down") else null }
        val activity = start.launch()
        // The menu appearing is the whole check: a failed user load must not keep it from coming
        // up.
        await { activity.screen() as? UserMenuFragment }
    }
}
