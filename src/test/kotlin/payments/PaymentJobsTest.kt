/*
 * Exercises top-ups, payouts and subscription purchases starting from the signed-in start. Each
 * test signs in, seeds backend collections (users, accounts, card_tokens, payment_methods) and
 * launches MainActivity. It then either routes straight to TopUpFragment through the AppRouter or
 * goes through the user menu's drawer. Progress is awaited by polling fragments, views, presenter
 * state or the presenter's coroutine job. Results are checked on the backend's transactions and
 * accounts, on the request log, and on started activities or dialogs.
 */
package payments

import app.screens.find
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.screens.SignedInStart
import app.screens.await
import app.screens.tapText
import app.screens.UserMenuFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.wellanor.sdk.ui.scenario.payment.PaymentActivity
import kotlinx.coroutines.job
import mvp.toScreen
import ru.syneren.youfix.ui.viewpdf.ViewPdfFragment
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.base.navigation.AppRouter
import ru.syneren.youfix.ui.subscription.SubscriptionPlansFragment
import ru.syneren.youfix.ui.topup.TopUpWebViewFragment
import ru.syneren.youfix.ui.topup.balance.TopUpFragment
import ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment
import ru.syneren.youfix.ui.transactions.ConfirmEmailBottomSheet
import ru.syneren.youfix.ui.transactions.client.ClientTransactionsFragment
import ru.syneren.youfix.ui.transactions.executor.ExecutorTransactionsFragment
import ru.syneren.youfix.ui.withdrawal.FundsPayoutFragment
import stubs.backend.account
import stubs.backend.obj
import stubs.backend.strAt
import stubs.backend.updated
import ui.topup.deferred.ChooseDeferredPaymentMethodDialog

/** The payment jobs from the signed-in start, on the screens the app routes to, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    private val start = SignedInStart()
    /**
     * Set by the helpers that sign in, and 0 until then. It ties a saved card token to the
     * signed-in user.
     */
    private var userId = 0

    @After
    fun stop() = start.close()

    /** The payment SDK's screen as the app asked the system to start it. */
    private fun MainActivity.paymentStarted() = generateSequence { shadowOf(this).nextStartedActivityForResult }
        .map { it.intent }.firstOrNull { it.component?.className == PaymentActivity::class.java.name }

    /** The top-up screen as a paid offer's creation opens it (CreateOfferFragment.showPrice). */
    private fun topUpScreen(): Pair<MainActivity, TopUpFragment> {
        userId = start.signIn()
        val activity = start.launch()
        await { activity.find<UserMenuFragment>() }
        // The amount 150.0 in Args is what the top-up transactions record, as the assertions on
        // "amount" show.
        activity.direct.instance<AppRouter>().navigateTo(TopUpFragment.Args(42, 150.0, "Plumbing").toScreen())
        // Waiting for rbCard to show means the payment options are in place before the test
        // touches them.
        val screen = await { activity.find<TopUpFragment>()?.takeIf { it.requireView().findViewById<View>(R.id.rbCard).isShown } }
        return activity to screen
    }

    @Test
    fun `a card top-up asks for a valid email, then opens the payment SDK with the choice of a saved or new card, and stays unpaid`() {
        val (activity, screen) = topUpScreen()
        // The token is stored after sign-in under this user's uid, which gives the SDK's list a
        // saved card row.
        start.stub.backend.collection("card_tokens")["t1"] = obj("id" to 1, "token" to "t1", "uid" to userId, "last4" to "1111", "masked_pan" to "411111******1111")
        val view = screen.requireView()
        view.findViewById<View>(R.id.rbCard).performClick()
        view.findViewById<View>(R.id.btnTopUp).performClick()
        // No email has been typed, so the tap sets tilEmail's error; await returns once that error
        // is non-null.
        await { view.findViewById<TextInputLayout>(R.id.tilEmail).error }
        assertNull(activity.paymentStarted())

        view.findViewById<EditText>(R.id.etEmail).setText("ana@example.com")
        view.findViewById<View>(R.id.btnTopUp).performClick()
        val payment = await { activity.paymentStarted() }
        // single() also asserts that exactly one transaction was created.
        val topUp = start.stub.backend.collection("transactions").values.single()
        assertEquals(listOf("150.0", "created"), listOf(topUp.strAt("amount"), topUp.strAt("status")))
        // The SDK receives the transaction's own token as EXTRA_MOBILE_TOKEN.
        assertEquals(topUp.strAt("token"), payment.getStringExtra(PaymentActivity.EXTRA_MOBILE_TOKEN))
        // Android brings the SDK's screen up: the saved card or a new one, and the new card's form.
        val sdk = Robolectric.buildActivity(PaymentActivity::class.java, payment).setup().get()
        // Waits for the content root's first child to be a RecyclerView with exactly two rows. The
        // row at index 1 is the new-card choice that leads to card_number_input.
        await { (sdk.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? RecyclerView)?.takeIf { it.childCount == 2 } }.getChildAt(1).performClick()
        await { sdk.findViewById<View>(R.id.card_number_input) }
    }

    @Test
    fun `a bank transfer top-up takes the bank chosen in the sheet and opens the bank's page, unpaid`() {
        // Seeded before topUpScreen so the screen can list it. Its "azul" value is what the
        // transaction stores as payment_source.
        start.stub.backend.collection("payment_methods")["90"] = obj("id" to 90, "name" to "Banco Azul", "wellanor_name" to "azul", "category" to "Banking", "bank_code" to "072")
        val (activity, screen) = topUpScreen()
        val view = screen.requireView()
        view.findViewById<EditText>(R.id.etEmail).setText("ana@example.com")
        view.findViewById<View>(R.id.rbAccount).performClick()
        // The bank sheet is a ChooseDeferredPaymentMethodDialog in the screen's child fragments,
        // and this takes the first row of its rvStores list.
        val sheet = await { screen.childFragmentManager.fragments.filterIsInstance<ChooseDeferredPaymentMethodDialog>().firstOrNull()?.dialog?.findViewById<RecyclerView>(R.id.rvStores)?.getChildAt(0) }
        assertEquals("Banco Azul", sheet.findViewById<TextView>(R.id.tvName).text.toString())
        sheet.performClick()
        await { view.findViewById<View>(R.id.cvSelectedAccount).takeIf { it.isShown } }
        view.findViewById<View>(R.id.btnTopUp).performClick()
        // The bank's page is the URL last loaded into the WebView, read through its shadow.
        val page = await { activity.find<TopUpWebViewFragment>()?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } }
        val topUp = start.stub.backend.collection("transactions").values.single()
        assertEquals(listOf("azul", "created"), listOf(topUp.strAt("payment_source"), topUp.strAt("status")))
        // The expected page is the backend URL, then /pay/, then the transaction's id.
        assertEquals("${start.stub.backend.url}/pay/${topUp.strAt("id")}", page)
    }

    @Test
    fun `an OXXO cash top-up downloads the payment's voucher and shows it in the PDF viewer, unpaid`() {
        val (activity, screen) = topUpScreen()
        val view = screen.requireView()
        view.findViewById<EditText>(R.id.etEmail).setText("ana@example.com")
        view.findViewById<View>(R.id.rbOxxo).performClick()
        view.findViewById<View>(R.id.btnTopUp).performClick()
        await { activity.find<ViewPdfFragment>() }
        val topUp = start.stub.backend.collection("transactions").values.single()
        // The cash top-up is stored as in_progress, while the card top-up above stays created.
        assertEquals(listOf("150.0", "in_progress"), listOf(topUp.strAt("amount"), topUp.strAt("status")))
        // Exactly one file in cacheDir may carry the receipt prefix; single throws on none or on
        // several.
        val voucher = activity.cacheDir.listFiles()!!.single { it.name.startsWith("Oxxo_Receipt_") }
        assertEquals("Voucher ${topUp.strAt("merchant_order_id")}: 150.0", voucher.readText())
    }

    @Test
    fun `a price the balance covers, its payment refused, is sent again on the next tap`() {
        userId = start.signIn()
        val users = start.stub.backend.collection("users")
        // A balance of 200.0 covers the 150.0 price, so the tap pays from the balance.
        start.stub.backend.collection("accounts")["$userId"] = start.stub.backend.account(users["$userId"]!!).updated("balance" to 200.0)
        val activity = start.launch()
        await { activity.find<UserMenuFragment>() }
        // Offer 42 is not in the store, so the backend refuses its payment.
        activity.direct.instance<AppRouter>().navigateTo(TopUpFragment.Args(42, 150.0, "Plumbing").toScreen())
        // Tapping before the presenter has loaded the 200.0 balance and hidden its loading could
        // take another path. The wait rules that out.
        val screen = await { activity.find<TopUpFragment>()?.takeIf { it.presenter.state.balance?.account == 200.0 && !it.presenter.state.isLoadingShown } }
        val button = screen.requireView().findViewById<View>(R.id.btnTopUp)
        // A lambda, so each call recounts the log of received requests for that exact method and
        // path.
        val payments = { start.stub.backend.received.count { it == "POST /bank/payments/offer" } }
        button.performClick()
        // Waits for the first request and the end of loading, so the second tap is not made while
        // the first payment is still in flight.
        await { screen.takeIf { payments() == 1 && !it.presenter.state.isLoadingShown } }
        button.performClick()
        // A second POST shows that the refused payment was sent again rather than blocked.
        await { payments().takeIf { it == 2 } }
    }

    /** The signed-in start with [changes] to the stored user, [balance] on the account and a subscription [until] then, its menu's drawer open. */
    private fun menu(balance: Double, vararg changes: Pair<String, Any?>, until: String? = null): Pair<MainActivity, UserMenuFragment> {
        val id = start.signIn()
        val users = start.stub.backend.collection("users")
        users["$id"] = users["$id"]!!.updated(*changes)
        // The subscription_until value is null unless until is given, which the stored account
        // then holds.
        start.stub.backend.collection("accounts")["$id"] = start.stub.backend.account(users["$id"]!!).updated("balance" to balance, "subscription_until" to until)
        val activity = start.launch()
        val menu = await { activity.find<UserMenuFragment>() }
        menu.viewBinding.drawerLayout.openDrawer(Gravity.START)
        return activity to menu
    }

    /**
     * Requires the view itself to be VISIBLE and enabled, not just present. Unlike isShown, this
     * does not look at its parents.
     */
    private fun Fragment.tap(id: Int) = await { view?.findViewById<View>(id)?.takeIf { it.visibility == View.VISIBLE && it.isEnabled } }.performClick()

    @Test
    fun `a client withdraws from the balance in the menu, more than the balance is refused`() {
        // Balance 500.0 with a confirmed e-mail, so Withdraw funds goes straight to the payout
        // form.
        val (activity, menu) = menu(500.0, "email" to "ana@example.com", "is_verify_email" to true)
        menu.tap(R.id.balanceInfoHolder)
        await { activity.find<ClientTransactionsFragment>() }.tap(R.id.mcvActionButton)
        val payout = await { activity.find<FundsPayoutFragment>() }
        // A user types once the form's loads are done: the last payout's requisites (under its spinner) and the balance an
        // amount is checked against (no spinner shows for it).
        val form = await { payout.requireView().takeIf { payout.presenter.coroutineContext.job.children.none() } }
        for ((field, text) in listOf(R.id.etAmount to "900", R.id.etAccountNumber to "AB12", R.id.etBankName to "Banco", R.id.etFirstName to "Ana",
            R.id.etSecondName to "Lopez", R.id.etComment to "rent")) form.findViewById<EditText>(field).setText(text)
        // An amount of 900 exceeds the 500.0 balance, and the refusal is waited for as
        // tvAvailableAmount showing.
        form.findViewById<View>(R.id.btnSend).performClick()
        await { form.findViewById<View>(R.id.tvAvailableAmount).takeIf { it.isShown } }

        form.findViewById<EditText>(R.id.etAmount).setText("200")
        form.findViewById<View>(R.id.btnSend).performClick()
        // An amount of 200 is accepted, and the wait ends when the payout form has left the
        // screen.
        await { payout.takeIf { activity.find<FundsPayoutFragment>() == null } }
        val account = start.stub.backend.collection("accounts").values.single()
        // 500.0 - 200 = 300.0, stored on the single account.
        assertEquals("300.0", account.strAt("balance"))
        // Back on the history, its list is loaded again: the payout is there.
        val list = await { activity.find<ClientTransactionsFragment>()?.view?.findViewById<RecyclerView>(R.id.rvList) }
        // A row containing tvAmount stands for a transaction line in the reloaded history.
        await { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<View>(R.id.tvAmount) != null } }
    }

    @Test
    fun `a payout the backend refuses, the balance spent meanwhile, shows the refusal and keeps the form`() {
        val (activity, menu) = menu(500.0, "email" to "ana@example.com", "is_verify_email" to true)
        menu.tap(R.id.balanceInfoHolder)
        await { activity.find<ClientTransactionsFragment>() }.tap(R.id.mcvActionButton)
        val payout = await { activity.find<FundsPayoutFragment>() }
        val form = await { payout.requireView().takeIf { payout.presenter.coroutineContext.job.children.none() } }
        val accounts = start.stub.backend.collection("accounts")
        // The balance drops to 100.0 after the form loaded 500.0. The amount of 200 passes the
        // form's own check, but the backend refuses it.
        accounts.entries.single().setValue(accounts.values.single().updated("balance" to 100.0))
        for ((field, text) in listOf(R.id.etAmount to "200", R.id.etAccountNumber to "AB12", R.id.etBankName to "Banco", R.id.etFirstName to "Ana",
            R.id.etSecondName to "Lopez", R.id.etComment to "rent")) form.findViewById<EditText>(field).setText(text)
        form.findViewById<View>(R.id.btnSend).performClick()
        // The refusal shows as tvAlertMessage in a BottomSheetDialog that is showing.
        await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvAlertMessage) }
        // The same fragment instance is still found, so the form was kept.
        assertEquals(payout, activity.find<FundsPayoutFragment>())
    }

    @Test
    fun `a client whose e-mail is not confirmed is offered, on Withdraw funds, to confirm that address`() {
        // is_verify_email false is what makes Withdraw funds open the confirmation sheet instead
        // of the form.
        val (activity, menu) = menu(100.0, "email" to "ana@example.com", "is_verify_email" to false)
        menu.tap(R.id.balanceInfoHolder)
        val history = await { activity.find<ClientTransactionsFragment>() }
        history.tap(R.id.mcvActionButton)
        val sheet = await { history.childFragmentManager.fragments.filterIsInstance<ConfirmEmailBottomSheet>().firstOrNull()?.view }
        // The sheet's description names the stored address.
        assertTrue(sheet.findViewById<TextView>(R.id.tvDescription)!!.text.contains("ana@example.com"))
    }

    @Test
    fun `a contractor whose subscription ended by its date renews it from the menu, paid from the balance, and opens the payment's receipt from the history`() {
        // The subscription ended one day ago, truncated to whole seconds. verification_level
        // "medium" is set alongside the 199.0 balance.
        val (activity, menu) = menu(199.0, "verification_level" to "medium", until = java.time.OffsetDateTime.now().minusDays(1).withNano(0).toString())
        // While the subscription is expired, the menu shows the subscribe call to action.
        await { menu.view?.findViewById<TextView>(R.id.tvSubscriptionInfo)?.text?.toString()?.takeIf { it == activity.getString(R.string.subscription_call_to_action_subscribe) } }
        menu.tap(R.id.subscriptionInfoHolder)
        await { activity.find<ExecutorTransactionsFragment>() }.tap(R.id.mcvActionButton)
        // Waits for both plan rows before proceeding with the plan already selected.
        val plans = await { activity.find<SubscriptionPlansFragment>()?.takeIf { it.view?.findViewById<RecyclerView>(R.id.rvSubscriptionTypes)?.childCount == 2 } }
        plans.tap(R.id.btnProceed)
        await { activity.find<PurchaseSubscriptionFragment>() }.tap(R.id.btnTopUp)
        val history = await { activity.find<ExecutorTransactionsFragment>() }
        val account = start.stub.backend.collection("accounts").values.single()
        // The purchase spends the whole 199.0 balance.
        assertEquals("0.0", account.strAt("balance"))
        // The dates are compared as ISO strings, and the new end date must lie after now.
        assertTrue(account.strAt("subscription_until")!! > java.time.OffsetDateTime.now().toString())
        // Formats the stored end date with "d MMMM yyyy" in the default locale, to build the text
        // the history's header must show.
        val until = java.time.format.DateTimeFormatter.ofPattern("d MMMM yyyy").format(java.time.ZonedDateTime.parse(account.strAt("subscription_until")))
        val active = activity.getString(R.string.subscription_is_active_user_menu, until)
        await { history.view?.findViewById<TextView>(R.id.tvSubscriptionInfo)?.text?.toString()?.takeIf { it == active } }

        // The contractor's history: the payment's details sheet opens its receipt in a PDF viewer outside the app.
        val list = await { history.view?.findViewById<RecyclerView>(R.id.rvList) }
        await { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<View>(R.id.tvAmount) != null } }.performClick()
        await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.findViewById<View>(R.id.tvDocument)?.takeIf { it.isShown } }.performClick()
        // Pops started activities until one has ACTION_VIEW, the receipt handed to a viewer
        // outside the app.
        val receipt = await { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        val payment = start.stub.backend.collection("transactions").values.single()
        // The receipt must be a PDF whose last path segment is Receipt_<transaction id>.pdf.
        assertEquals(listOf("application/pdf", "Receipt_${payment.strAt("id")}.pdf"), listOf(receipt.type, receipt.data?.lastPathSegment))
    }

    @Test
    fun `a plan bought by card opens the payment SDK for its price less the balance, the balance kept until it is paid`() {
        val (activity, menu) = menu(250.0, "verification_level" to "medium")
        menu.tap(R.id.subscriptionInfoHolder)
        await { activity.find<ExecutorTransactionsFragment>() }.tap(R.id.mcvActionButton)
        val plans = await { activity.find<SubscriptionPlansFragment>()?.takeIf { it.view?.findViewById<RecyclerView>(R.id.rvSubscriptionTypes)?.childCount == 2 } }
        // tapText selects the "Year" plan row before proceeding.
        start.tapText(plans.requireView(), "Year")
        plans.tap(R.id.btnProceed)
        val purchase = await { activity.find<PurchaseSubscriptionFragment>()?.takeIf { it.view?.findViewById<View>(R.id.rbCard)?.isShown == true } }
        purchase.tap(R.id.rbCard)
        purchase.requireView().findViewById<EditText>(R.id.etEmail).setText("luis@example.com")
        purchase.tap(R.id.btnTopUp)
        val payment = await { activity.paymentStarted() }
        val plan = start.stub.backend.collection("transactions").values.single()
        // The card is charged 1740.0, the year plan's price less the 250.0 balance. The SDK again
        // receives the transaction's token.
        assertEquals(listOf("1740.0", "created", plan.strAt("token")), listOf(plan.strAt("amount"), plan.strAt("status"), payment.getStringExtra(PaymentActivity.EXTRA_MOBILE_TOKEN)))
        // The balance stays at 250.0 because the card payment has not been completed.
        assertEquals("250.0", start.stub.backend.collection("accounts").values.single().strAt("balance"))
    }
}
