/*
 * Base of the SDK's screens: it inflates the layout that `getLayoutId` names and, while the view
 * is at least started, sends each `viewState` value to `handleState` and each model event to
 * `handleEvent`. The base handling of events opens links, passes errors to the hosting
 * `SNSActivity`, and ends the SDK through `finish`. In `finish`, a subclass can keep its screen
 * open with `onFinishCalled` and choose the cancel result with `onCancelResult`.
 */
package com.ixrevan.sns.core.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixrevan.sns.core.ServiceLocator
import com.ixrevan.sns.core.analytics.Screen
import com.ixrevan.sns.core.analytics.ScreenAnalytics
import com.ixrevan.sns.core.common.FinishReason
import com.ixrevan.sns.core.common.SNSSdkHolder
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.launch

/**
 * Base of the SDK's screens: shows the model's states and events while the view is started, and
 * ends the SDK through its host activity.
 */
abstract class BaseFragment<S : SNSViewModel.SNSViewModelState, VM : SNSViewModel<S>> : Fragment() {

    abstract val viewModel: VM

    abstract fun getLayoutId(): Int

    open val screen: Screen get() = Screen.Other

    /**
     * Built on the first use, so a subclass's override of `screen` is the one read; every map
     * passed here is empty.
     */
    protected val analyticsDelegate: ScreenAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        ScreenAnalytics(screen, emptyMap(), emptyMap(), emptyMap(), emptyMap())
    }

    /**
     * Read from the holder on each access, never kept by the fragment.
     */
    val serviceLocator: ServiceLocator get() = SNSSdkHolder.serviceLocator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below started and relaunched when
            // it starts again. `viewState` is a StateFlow, so the latest state is delivered again
            // on each restart.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every state gets the same `savedInstanceState` bundle as its payload, null on a
                // fresh creation.
                launch { viewModel.viewState.collect { handleState(it, savedInstanceState) } }
                launch { viewModel.events.collect { handleEvent(it) } }
            }
        }
    }

    open fun handleState(state: S, payload: Bundle?) {}

    protected open fun handleEvent(event: SNSViewModel.SNSViewModelEvent) {
        when (event) {
            is SNSViewModel.OpenUrlEvent -> try {
                // A link with no app to open it goes to `throwError`, which posts an `ErrorEvent`
                // that comes back through this method to the host's error screen.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            } catch (e: ActivityNotFoundException) {
                viewModel.throwError(e)
            }
            is SNSViewModel.ErrorEvent -> (activity as? SNSActivity)?.showError(event.error)
            is SNSViewModel.FinishEvent -> finish(event.reason)
        }
    }

    /** The result the SDK ends with when the user cancels on this screen. */
    open fun onCancelResult(): SNSCompletionResult = SNSCompletionResult.SuccessTermination()

    /** False keeps the screen open: it has handled [finishReason] itself. */
    open fun onFinishCalled(finishReason: FinishReason): Boolean = true

    /**
     * A `Cancel` reason ends the SDK with `onCancelResult`; any other reason ends it with a plain
     * `SuccessTermination`. Outside an `SNSActivity` nothing happens.
     */
    fun finish(finishReason: FinishReason) {
        if (onFinishCalled(finishReason)) {
            (activity as? SNSActivity)?.finishSdk(if (finishReason is FinishReason.Cancel) onCancelResult() else SNSCompletionResult.SuccessTermination())
        }
    }
}
