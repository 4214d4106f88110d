/*
 * Runs the verification SDK's SNSActivity under Robolectric, started the way SumsubLauncher starts
 * it from a plain host activity. The review state comes from VerificationServer. Each test waits
 * with await until a fragment shows in the activity. It then works the terms, status list and
 * document screens through their views and checks what the completion handler receives.
 * VerificationServer.reachable is static, so the @After sets it back to true; otherwise one test's
 * outage would carry into the next.
 */
package verification

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.screens.await
import com.ixrevan.sns.core.data.listener.SNSCompleteHandler
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.presentation.SNSActivity
import com.ixrevan.sns.presentation.dialogs.bottomsheet.TermsAndConditionsFragment
import com.ixrevan.sns.presentation.screen.document.DocumentFragment
import com.ixrevan.sns.presentation.screen.error.network.NetworkErrorFragment
import com.ixrevan.sns.presentation.screen.verification.SNSApplicantStatusFragment
import com.ixrevan.sns.remote.VerificationServer
import java.io.ByteArrayInputStream
import java.time.Duration
import java.util.UUID
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IdentityVerificationTest {

    @After
    fun serverBack() {
        VerificationServer.reachable = true
    }

    /**
     * A fresh random token per launch keeps review states set for one token from reaching another
     * launch.
     */
    private fun launch(token: String = "token-${UUID.randomUUID()}", onCompleted: SNSCompleteHandler): ActivityController<SNSActivity> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launcher only starts an activity from the host; the intent it started is picked up
        // below.
        SumsubLauncher { "renewed" }.launch(host, token) { withHandlers(onCompleted = onCompleted) }
        // The host's started intent is replayed into a new SNSActivity, and setup takes it through
        // to resumed.
        return Robolectric.buildActivity(SNSActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Gives the view of the first fragment of type F, or null until one is added with its view.
     */
    private inline fun <reified F> ActivityController<SNSActivity>.screen(): View? =
        get().supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.let { (it as androidx.fragment.app.Fragment).view }

    /**
     * The status screen comes only after the terms are accepted.
     */
    private fun ActivityController<SNSActivity>.statusAfterTerms(): View {
        val accept = await { screen<TermsAndConditionsFragment>() }.findViewById<TextView>(R.id.sns_primary_button)
        // Clicks only once the button shows its final label, since the terms may still be loading.
        await { accept.text.toString().takeIf { it == "Accept and continue" } }
        accept.performClick()
        // Returns only once the status list has at least one row.
        return await { screen<SNSApplicantStatusFragment>()?.takeIf { it.findViewById<ViewGroup>(R.id.sns_list).childCount > 0 } }
    }

    /**
     * Every row of sns_list is expected to be a TextView.
     */
    private fun View.rows(): List<String> = findViewById<ViewGroup>(R.id.sns_list).let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun anApplicantUnderReviewSeesEveryDocumentReviewedAndAnApprovedOneIsClosedByItself() {
        val pending = "token-${UUID.randomUUID()}"
        // Marks this token's applicant as pending review before the SDK loads it.
        VerificationServer.review(pending, "pending")
        val status = launch(pending) { _, _ -> }.statusAfterTerms()
        assertEquals("Your documents are being reviewed", status.findViewById<TextView>(R.id.sns_title).text.toString())
        assertEquals(listOf("Identity document: Reviewing", "Selfie: Reviewing", "Questionnaire: Reviewing"), status.rows())
        // An applicant under review has no action to take, so the primary button is gone.
        assertEquals(View.GONE, status.findViewById<View>(R.id.sns_primary_button).visibility)

        val approved = "token-${UUID.randomUUID()}"
        VerificationServer.review(approved, "completed", "GREEN")
        var outcome: Pair<SNSCompletionResult, SNSSDKState>? = null
        val screens = launch(approved) { result, state -> outcome = result to state }
        assertEquals(listOf("Your identity is verified"), screens.statusAfterTerms().rows())
        // Moves the main looper's clock on by three seconds so the approved screen's delayed close
        // can run and call the handler.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(SNSCompletionResult.SuccessTermination() to SNSSDKState.Approved, await { outcome })
    }

    @Test
    fun aPictureOfEachMissingDocumentPutsTheApplicantUnderReviewAndTheAppIsToldItIsPending() {
        var outcome: Pair<SNSCompletionResult, SNSSDKState>? = null
        val screens = launch { result, state -> outcome = result to state }
        // Registers three bytes under this URI, so the SDK can read the picked picture through the
        // content resolver.
        val picture = Uri.parse("content://gallery/1").also { shadowOf(screens.get().contentResolver).registerInputStream(it, ByteArrayInputStream(byteArrayOf(1, 2, 3))) }
        var status = screens.statusAfterTerms()
        for (document in listOf("Identity document", "Selfie")) {
            // A missing document's row is found by its text and tapped to open its document
            // screen.
            status.findViewById<ViewGroup>(R.id.sns_list).children.first { (it as TextView).text == "$document: $document" }.performClick()
            (await { screens.screen<DocumentFragment>() } as ViewGroup).getChildAt(1).performClick()
            // Answers the activity the document screen started with the picture's URI, as a
            // gallery pick would.
            shadowOf(screens.get()).run { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picture)) }
            // Each upload is done once its row reads Reviewing.
            status = await { screens.screen<SNSApplicantStatusFragment>()?.takeIf { "$document: Reviewing" in it.rows() } }
        }
        assertEquals("Your documents are being reviewed", status.findViewById<TextView>(R.id.sns_title).text.toString())
        // Leaving by back reports the pending state to the handler.
        screens.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(SNSCompletionResult.SuccessTermination() to SNSSDKState.Pending, await { outcome })
    }

    @Test
    fun aDeviceTurnedWhileTheApplicantLoadsStillShowsTheTerms() {
        val screens = launch { _, _ -> }
        // Recreating the activity while the applicant loads stands in for a device rotation.
        screens.recreate()
        await { screens.screen<TermsAndConditionsFragment>() }
    }

    @Test
    fun anAppSentToTheBackgroundWhileTheApplicantLoadsShowsTheTermsOnItsReturn() {
        val screens = launch { _, _ -> }
        // Saves state and stops before the load ends; the wait makes sure fragments are attached
        // while the activity is stopped.
        screens.pause().saveInstanceState(Bundle()).stop()
        await { screens.get().supportFragmentManager.fragments.takeIf { it.isNotEmpty() } }
        screens.start().resume()
        await { screens.screen<TermsAndConditionsFragment>() }
    }

    @Test
    fun anUnreachableServerShowsTheNetworkErrorAndRetryLoadsAgain() {
        // Set before launch, so the first load fails and the network error screen shows; retry
        // comes after it is set back.
        VerificationServer.reachable = false
        val screens = launch { _, _ -> }
        val error = await { screens.screen<NetworkErrorFragment>() }
        VerificationServer.reachable = true
        error.findViewById<View>(R.id.sns_primary_button).performClick()
        await { screens.screen<TermsAndConditionsFragment>() }
    }
}
