/*
 * Hosts the SDK's screens. `onCreate` takes the SDK from the holder, applies its theme, attaches
 * itself and starts loading unless restored content is present. `start` signs in and loads the
 * applicant, config, strings, feature flags and document status in that order. It then reports
 * `Ready` followed by the review state, shows the status screen, and shows the terms over it. A
 * failure maps to a `Failed` state and an error screen, whose retry calls `start` again.
 * `finishSdk` and `onDestroy` share the `completed` flag, so `sdk.complete` runs at most once.
 */
package com.ixrevan.sns.core.presentation

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.common.FinishReason
import com.ixrevan.sns.core.common.SNSSdkHolder
import com.ixrevan.sns.core.common.toErrorResult
import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.presentation.dialogs.bottomsheet.TermsAndConditionsFragment
import com.ixrevan.sns.presentation.screen.error.init.InitErrorFragment
import com.ixrevan.sns.presentation.screen.error.network.NetworkErrorFragment
import com.ixrevan.sns.presentation.screen.verification.SNSApplicantStatusFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Hosts the SDK's screens: loads the applicant's data from the verification server, shows the
 * terms, or the error screen of a failed load, and ends the SDK when its last screen closes.
 */
class SNSActivity : AppCompatActivity() {

    /**
     * Null when the holder had no SDK; every method that needs it then returns early.
     */
    private var sdk: SNSMobileSDK.SDK? = null
    private var completed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        sdk = SNSSdkHolder.sdk
        // The theme is set before `super.onCreate` so that the views created from then on use it.
        sdk?.theme?.let(::setTheme)
        super.onCreate(savedInstanceState)
        // Without an SDK the activity closes at once and attaches nothing.
        val sdk = sdk ?: return finish()
        sdk.attach(this)
        supportFragmentManager.addOnBackStackChangedListener {
            // Ends the SDK only when the back stack is empty and the content is not a
            // `BaseFragment`. Popping the terms, for example, leaves the status screen in place,
            // so the SDK keeps running.
            if (supportFragmentManager.backStackEntryCount == 0 && currentScreen() == null) {
                finishSdk(SNSCompletionResult.SuccessTermination())
            }
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val screen = currentScreen()
                // Back goes to the current screen's `finish` with `Cancel`, so that screen's hooks
                // decide the result. When the content is not a `BaseFragment`, back ends the SDK
                // as a success.
                if (screen != null) screen.finish(FinishReason.Cancel()) else finishSdk(SNSCompletionResult.SuccessTermination())
            }
        })
        // Loads only on a fresh launch, or after a restore that brought back no content, so
        // restored screens are not replaced.
        if (savedInstanceState == null || supportFragmentManager.findFragmentById(android.R.id.content) == null) start()
    }

    private fun currentScreen(): BaseFragment<*, *>? =
        supportFragmentManager.findFragmentById(android.R.id.content) as? BaseFragment<*, *>

    /** Loads what the screens need; a failure shows its error screen. */
    fun start() {
        val sdk = sdk ?: return
        val locator = sdk.serviceLocator
        lifecycleScope.launch {
            try {
                // Signing in comes before any load; if it fails, nothing is loaded and the catch
                // below runs.
                locator.signIn()
                val applicant = locator.dataRepository.loadApplicant(locator.settingsRepository.getApplicantId(), true)
                locator.dataRepository.loadConfig(true)
                val strings = locator.dataRepository.loadStrings()
                locator.dataRepository.loadFeatureFlags()
                locator.dataRepository.loadDocumentStatus(true)
                // The host sees `Ready` first, then the applicant's review state.
                sdk.setState(SNSSDKState.Ready)
                sdk.setState(stateOf(applicant.reviewStatus, applicant.reviewAnswer))
                // The applicant's status is the first screen; the terms come over it until accepted.
                show(SNSApplicantStatusFragment(), addToBackStack = false)
                // Shown only when the strings carry agreement text. It goes on the back stack, so
                // popping it returns to the status screen.
                strings.agreement?.text?.let { show(TermsAndConditionsFragment.newInstance(it), addToBackStack = true) }
            } catch (e: CancellationException) {
                // Rethrown so that a launch cancelled with the activity shows no error screen.
                throw e
            } catch (e: Exception) {
                // An API failure with code 401 becomes `Unauthorized`, and with code 500 it
                // becomes `InitialLoadingFailed`. A network failure becomes `NetworkError`, and
                // any other failure becomes `InitialLoadingFailed`.
                sdk.setState(
                    when (e) {
                        is SNSException.Network -> SNSSDKState.Failed.NetworkError(e.message, e)
                        is SNSException.Api -> if (e.errorCode == 401) SNSSDKState.Failed.Unauthorized(e) else SNSSDKState.Failed.InitialLoadingFailed(e)
                        else -> SNSSDKState.Failed.InitialLoadingFailed(e)
                    }
                )
                // When the error maps to no result, the state is still set but the current screen
                // stays.
                showError(e.toErrorResult() ?: return@launch)
            }
        }
    }

    fun showError(error: ErrorResult) {
        // Only a network error gets its own screen; any other error is wrapped as `InitError` and
        // passed under the "arg_error" argument.
        val screen: Fragment = when (error) {
            is ErrorResult.NetworkError -> NetworkErrorFragment.newInstance(error)
            else -> InitErrorFragment().apply {
                arguments = Bundle().apply { putSerializable("arg_error", ErrorResult.InitError(error.error)) }
            }
        }
        show(screen, addToBackStack = false)
    }

    private fun show(screen: Fragment, addToBackStack: Boolean) {
        // Replaces whatever fills the content area. Allowing state loss lets a load that ends
        // after the state is saved still commit.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).apply {
            if (addToBackStack) addToBackStack(null)
        }.commitAllowingStateLoss()
    }

    fun finishSdk(result: SNSCompletionResult) {
        // Later calls, such as the back-stack listener firing after a finish, do nothing.
        if (completed) return
        completed = true
        sdk?.complete(result)
        finish()
    }

    override fun onDestroy() {
        // `isFinishing` excludes destruction for a configuration change. An activity closed
        // without `finishSdk` still reports a plain success once.
        if (isFinishing && !completed) {
            completed = true
            sdk?.complete(SNSCompletionResult.SuccessTermination())
        }
        super.onDestroy()
    }

    /**
     * The match is exact: "queued" gives `Pending`; "completed" gives `Approved` with "GREEN",
     * `FinallyRejected` with "RED", and `TemporarilyDeclined` with any other answer or null. Any
     * other status, such as "init", gives `Incomplete`.
     */
    internal fun stateOf(reviewStatus: String, reviewAnswer: String?): SNSSDKState = when (reviewStatus) {
        "pending", "queued", "onHold" -> SNSSDKState.Pending
        "completed" -> when (reviewAnswer) {
            "GREEN" -> SNSSDKState.Approved
            "RED" -> SNSSDKState.FinallyRejected
            else -> SNSSDKState.TemporarilyDeclined
        }
        else -> SNSSDKState.Incomplete
    }
}
