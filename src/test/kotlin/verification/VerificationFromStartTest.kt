/*
 * Drives the signed-in app from a push deep link into the verification SDK under Robolectric, then
 * walks the SDK's terms and applicant-status screens. Registration steps are seeded in the DAO
 * before launch. The launched activity must start SNSActivity, whose intent is replayed into a
 * built SNSActivity. Its fragments are then polled with await until each screen is ready.
 */
package verification

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.order.model.NotificationType
import app.registration.RegistrationStepsDao
import app.registration.resetSteps
import app.screens.SignedInStart
import app.screens.await
import com.ixrevan.sns.core.presentation.SNSActivity
import com.ixrevan.sns.presentation.dialogs.bottomsheet.TermsAndConditionsFragment
import com.ixrevan.sns.presentation.screen.verification.SNSApplicantStatusFragment
import mx.youfix.client.R
import notifications2.PushIntentFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.CategoryPrices
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.model.address.IndexAddress

/** The contractor sign-up's documents step, as the app starts it, opens the verification SDK on the backend's token. */
@RunWith(RobolectricTestRunner::class)
class VerificationFromStartTest {
    /**
     * Holds the app whose DI container every step reads; stop resets its steps and closes it after
     * each test.
     */
    private val start = SignedInStart()

    /** The chosen steps stay in the app's preferences, which outlive a test in this JVM. */
    @After
    fun stop() {
        start.app.direct.instance<RegistrationStepsDao>().resetSteps()
        // Closing comes after the reset because the reset still reads the DAO through start.app.
        start.close()
    }

    @Test
    fun `with categories and address chosen the sign-up flow starts the verification, whose status screen after the terms shows the missing documents and continue ends it`() {
        start.signIn()
        start.app.direct.instance<RegistrationStepsDao>().run {
            categories = setOf(Category(1, name = "Plumbing", warrantyDuration = 30, verificationLevel = VerificationLevel.MEDIUM, prices = CategoryPrices(10, false, phoneUnlockPrice = 5, isPhoneUnlockPriceDiscounted = false)))
            address = IndexAddress("01000")
        }
        // The shadow's savedIntent is the Intent inside the pending intent, so launch gets what a
        // tapped SUMSUB_APPROVED push would carry.
        val push = shadowOf(start.app.direct.instance<PushIntentFactory>().createSingleTopPendingIntent(DeepLink.ByPush.Server(NotificationType.SUMSUB_APPROVED))).savedIntent
        val activity = start.launch(push)
        // await keeps polling while the block gives null; takeIf skips any other started activity
        // and keeps only one aimed at SNSActivity.
        val sdkIntent = await { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == SNSActivity::class.java.name } }
        // setup drives the built activity through create, start and resume before the fragments
        // are read.
        val sdk = Robolectric.buildActivity(SNSActivity::class.java, Intent(sdkIntent)).setup().get()
        val fragments = { sdk.supportFragmentManager.fragments }
        // The click waits until the primary button shows non-empty text.
        await { fragments().filterIsInstance<TermsAndConditionsFragment>().firstOrNull()?.view }!!
            .findViewById<TextView>(R.id.sns_primary_button).let { accept -> await { accept.takeIf { it.text.isNotEmpty() } } }.performClick()
        // Waiting for at least one row keeps the assertions from reading an empty list.
        val status = await { fragments().filterIsInstance<SNSApplicantStatusFragment>().firstOrNull()?.view?.takeIf { it.findViewById<ViewGroup>(R.id.sns_list).childCount > 0 } }
        // The new applicant has sent its questionnaire only: it is still submitting.
        assertEquals("Some documents are missing", status.findViewById<TextView>(R.id.sns_title).text.toString())
        // Every row is cast to TextView, so a row of any other view type fails the test with a
        // ClassCastException.
        val rows = status.findViewById<ViewGroup>(R.id.sns_list).let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }
        assertEquals(listOf("Identity document: Identity document", "Selfie: Selfie", "Questionnaire: Reviewing"), rows)
        status.findViewById<View>(R.id.sns_primary_button).performClick()
        // takeIf gives null while isFinishing is false, so await returns only once the SDK
        // activity is finishing.
        await { sdk.isFinishing.takeIf { it } }
    }
}
