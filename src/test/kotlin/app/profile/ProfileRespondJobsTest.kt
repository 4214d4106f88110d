/*
 * Builds presenters from the DI graph that SignedInStart.graph() returns, drives them by calling
 * their handlers directly, and then checks what the stub backend stored. await is used to wait
 * until its block yields a value that is not null, and that value is then used, for example a
 * router call or a stored record. In the respond test the offer's client signs in first and the
 * executor second, and the graph is taken after the second signIn.
 */
package app.profile

import app.base.loadWithoutParams
import app.dashboard.DashboardItem
import app.dashboard.UrgentNotificationListPresenter
import app.domain.offer.OfferDetailsLoader
import app.domain.user.GetUserAndUpdateCacheUseCase
import app.listing.PageState
import app.offer.mode.OfferAction2
import app.offer.mode.OfferError
import app.screens.SignedInStart
import app.screens.await
import app.ui.warranty.AddRespondPresenter
import app.ui.warranty.RespondView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import stubs.backend.dashboard
import stubs.backend.doubleAt
import stubs.backend.obj
import stubs.backend.strAt

/** Profile editing, a respond from the respond form and the urgent list: presenters as the activity's DI builds them. */
@RunWith(RobolectricTestRunner::class)
class ProfileRespondJobsTest {
    private val start = SignedInStart()

    @After
    fun stop() = start.close()

    @Test
    fun `the profile editor saves the new names and goes back`() {
        val uid = start.signIn()
        val di = start.graph()
        // The user is loaded, and the cache updated, before the presenter is built, because its
        // Params need that user.
        val user = runBlocking { di.instance<GetUserAndUpdateCacheUseCase>().loadWithoutParams() }
        val presenter = di.instance<EditUserProfilePresenter.Params, EditUserProfilePresenter>(arg = EditUserProfilePresenter.Params(user, emptyList()))
        val routes = mutableListOf<String>()
        presenter.router = object : RetryListener {
            override fun navigateBack() { routes += "back" }
            override fun getSelectedCategories() {}
            override fun editAddress() {}
            override fun editPhone() {}
        }
        presenter.onFirstNameChanged("Eva")
        presenter.onLastNameChanged("Ruiz")
        presenter.onSaveClick()
        // Waits until navigateBack is recorded, which the editor reaches once its save has gone
        // through.
        await { routes.firstOrNull() }
        val stored = start.stub.backend.collection("users")["$uid"]!!
        // The backend keeps the last name under "second_name".
        assertEquals(listOf("Eva", "Ruiz"), listOf(stored.strAt("first_name"), stored.strAt("second_name")))
    }

    @Test
    fun `a respond goes out with the price the executor edited`() {
        val client = start.signIn("+525550403")
        // The offer belongs to the first user and has status "created", so the user signed in next
        // responds to someone else's offer.
        start.stub.backend.collection("offers")["61"] = obj("id" to 61, "uid" to client, "title" to "Fix the roof", "description" to "Leaks", "status" to "created")
        start.signIn("+525550404")
        val di = start.graph()
        val offer = runBlocking { di.instance<OfferDetailsLoader>().load(61) }
        val presenter = di.instance<AddRespondPresenter.Params, AddRespondPresenter>(arg = AddRespondPresenter.Params(offer, null))
        presenter.router = object : RespondView {
            override fun showError(error: OfferError) {}
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun dismissView(onboarding: OfferAction2?) {}
            override fun closeScreen() {}
            override fun openContractorMode() {}
            override fun goBack() {}
        }
        presenter.onStart()
        // The price field is opened with onExecutorPriceClick before the new price is set.
        presenter.onExecutorPriceClick()
        presenter.onExecutorPriceChanged(750.0)
        presenter.onCommentChanged("Tomorrow morning")
        presenter.onRespondClick()
        // Waits for exactly one stored respond and for loading to be hidden, so the request is
        // complete before its fields are read.
        val respond = await { start.stub.backend.collection("responds").values.singleOrNull()?.takeIf { !presenter.viewModel.isLoadingShowed } }
        // A delta of 0.0 makes this an exact comparison.
        assertEquals(750.0, respond.doubleAt("executor_price")!!, 0.0)
        assertEquals("Tomorrow morning", respond.strAt("comment"))
    }

    @Test
    fun `the urgent list shows the user's open requests`() {
        val uid = start.signIn()
        val offer = obj("id" to 71, "uid" to uid, "title" to "Paint the wall", "description" to "Blue")
        start.stub.backend.collection("offers")["71"] = offer
        // Adds an entry for this offer to the user's dashboard in the stub.
        start.stub.backend.dashboard(uid, "offer_finish", "for_client", offer)
        val presenter = start.graph().instance<UrgentNotificationListPresenter>()
        presenter.onCreate()
        presenter.onStart()
        // Keeps waiting while the paged list is in any state other than Success.
        val page = await { presenter.state.pagedListState as? PageState.Result.Success<DashboardItem> }
        // The dashboard item's description carries the offer's title.
        assertEquals(listOf("Paint the wall"), page.result.map { it.description })
    }
}
