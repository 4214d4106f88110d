/*
 * Shows a block of terms text passed in as a fragment argument, either as HTML in a WebView or as
 * Markdown in a TextView whose link clicks go to the view model. newInstance stores the text under
 * ARGS_DATA, and onViewCreated reads it back and hides whichever scroll container is not needed.
 * handleState labels the close button once the view model has put a string into its state. A
 * cancel request is turned into a close, and pressing the button pops this fragment off the parent
 * back stack.
 */
package com.ixrevan.sns.presentation.dialogs.bottomsheet

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.internal.R
import com.ixrevan.sns.core.analytics.Control
import com.ixrevan.sns.core.common.FinishReason
import com.ixrevan.sns.core.common.handleUrlClicks
import com.ixrevan.sns.core.common.isHtml
import com.ixrevan.sns.core.common.lifecycleAwareFindView
import com.ixrevan.sns.core.common.toSpannedMarkdown
import com.ixrevan.sns.core.presentation.BaseFragment
import com.ixrevan.sns.core.presentation.helper.ThemeHelper
import com.ixrevan.sns.core.theme.SNSMetricElement

internal class TermsAndConditionsFragment : BaseFragment<TermsAndConditionsViewModel.ViewState, TermsAndConditionsViewModel>() {

    /**
     * The view model is built by a local factory from the service locator's two repositories,
     * because its constructor takes arguments the default factory cannot supply.
     */
    override val viewModel by viewModels<TermsAndConditionsViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                TermsAndConditionsViewModel(
                    this@TermsAndConditionsFragment.serviceLocator.commonRepository,
                    this@TermsAndConditionsFragment.serviceLocator.dataRepository
                ) as T
        }
    }

    private val buttonClose by lifecycleAwareFindView<Button>(R.id.sns_primary_button)

    override fun getLayoutId(): Int = R.layout.sns_fragment_terms_and_conditions

    /**
     * A Cancel reason starts a Close finish instead and returns false without reaching the base
     * class; every other reason is left to the base handling.
     */
    override fun onFinishCalled(finishReason: FinishReason): Boolean {
        if (finishReason is FinishReason.Cancel) {
            finish(FinishReason.Close())
            return false
        }

        return super.onFinishCalled(finishReason)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonClose?.setOnClickListener(this::onCloseClicked)

        val text = view.findViewById<TextView>(R.id.sns_text)
        val web = view.findViewById<WebView>(R.id.sns_webview)
        val content = view.findViewById<NestedScrollView>(R.id.sns_content)
        val webContent = view.findViewById<NestedScrollView>(R.id.sns_web_content)

        val data = arguments?.getString("ARGS_DATA")

        // If the argument is missing, neither container is hidden and nothing is loaded into
        // either view.
        if (data != null) {
            if (isHtml(data)) {
                content.visibility = View.GONE
                web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
            } else {
                webContent.visibility = View.GONE
                text.text = data.toSpannedMarkdown(requireContext())
                text.handleUrlClicks { viewModel.onLinkClicked(it) }
            }
        }

        ThemeHelper.customTheme?.let {
            // When the custom theme defines a horizontal screen margin, it becomes the left and
            // right padding of the web container only, while its existing top and bottom padding
            // stay as they are.
            ThemeHelper.getMetricDimension(it, SNSMetricElement.SCREEN_HORIZONTAL_MARGIN)?.let {
                val padding = it.toFloat().toInt()
                webContent.setPadding(padding, webContent.paddingTop, padding, webContent.paddingBottom)
            }
        }
    }

    private fun onCloseClicked(v: View) {
        analyticsDelegate.trackClick(screen, Control.CloseButton)
        parentFragmentManager.popBackStack()
    }

    override fun handleState(state: TermsAndConditionsViewModel.ViewState, payload: Bundle?) {
        buttonClose?.text = state.accept
    }

    companion object {
        fun newInstance(data: String) = TermsAndConditionsFragment().apply {
            arguments = Bundle().apply {
                putString("ARGS_DATA", data)
            }
        }
    }
}
