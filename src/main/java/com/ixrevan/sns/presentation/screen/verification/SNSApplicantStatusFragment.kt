/*
 * The applicant's status screen. Its model comes from `SNSApplicantStatusViewModelFactory`, built
 * with the service locator and the fragment's arguments. Each state rewrites the title, subtitle,
 * footer and button, then rebuilds the list as one plain text row per item. Taps on continue and
 * on document rows go to the model. The model answers with events that put the terms or a
 * document's screen over this one, on the back stack. All other events fall through to
 * `BaseFragment`.
 */
package com.ixrevan.sns.presentation.screen.verification

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.ixrevan.internal.R
import com.ixrevan.sns.core.common.lifecycleAwareFindView
import com.ixrevan.sns.core.presentation.BaseFragment
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentsModeratorCommentViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSModeratorCommentViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSTextViewItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSTitleViewItem
import com.ixrevan.sns.presentation.dialogs.bottomsheet.TermsAndConditionsFragment
import com.ixrevan.sns.presentation.screen.document.DocumentFragment

/** The applicant's status: the review's title and texts, a row per document, and continue. */
internal class SNSApplicantStatusFragment : BaseFragment<ApplicantStatusState, SNSApplicantStatusViewModel>() {

    /**
     * Made lazily on first use and kept by the fragment's model store, so a configuration change
     * reuses the same model.
     */
    override val viewModel: SNSApplicantStatusViewModel by viewModels {
        SNSApplicantStatusViewModelFactory(this, serviceLocator, arguments)
    }

    /**
     * Each view is nullable; every use below goes through a safe call, so a missing view is
     * skipped.
     */
    private val title by lifecycleAwareFindView<TextView>(R.id.sns_title)
    private val subtitle by lifecycleAwareFindView<TextView>(R.id.sns_subtitle)
    private val list by lifecycleAwareFindView<LinearLayout>(R.id.sns_list)
    private val footer by lifecycleAwareFindView<TextView>(R.id.sns_footer)
    private val button by lifecycleAwareFindView<Button>(R.id.sns_primary_button)

    override fun getLayoutId(): Int = R.layout.sns_fragment_applicant_status

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button?.setOnClickListener { viewModel.onContinueClicked() }
    }

    override fun handleState(state: ApplicantStatusState, payload: Bundle?) {
        title?.text = state.title
        subtitle?.text = state.subtitle
        footer?.text = state.footer
        // With no button text the button is hidden, and its old text is left unchanged.
        button?.visibility = if (state.buttonText != null) View.VISIBLE else View.GONE
        state.buttonText?.let { button?.text = it }
        // Without a list view the texts are still shown, but no rows are built.
        val list = list ?: return
        // Rows are rebuilt from scratch on every state, so rows from an earlier state never
        // remain.
        list.removeAllViews()
        state.documents.forEach { item ->
            list.addView(TextView(list.context).apply {
                text = rowText(item)
                // A document's row opens that document's screen.
                if (item is SNSDocumentViewItem) setOnClickListener { viewModel.onDocumentClick(item.typeInfo.document) }
            })
        }
    }

    /**
     * A document row titled "Passport" with subtitle "Approved" reads "Passport: Approved". With a
     * null subtitle it reads "Passport", and with both null it is an empty string. A moderator
     * verdict puts its title and comment on separate lines. Any other item, such as a huge icon,
     * gives null text.
     */
    private fun rowText(item: SNSDocumentItem): CharSequence? = when (item) {
        is SNSDocumentViewItem -> listOfNotNull(item.title, item.subtitle).joinToString(": ")
        is SNSModeratorCommentViewItem -> listOfNotNull(item.title, item.subtitle).joinToString("\n")
        is SNSDocumentsModeratorCommentViewItem -> item.comment
        is SNSTitleViewItem -> item.title
        is SNSTextViewItem -> item.text
        else -> null
    }

    override fun handleEvent(event: SNSViewModel.SNSViewModelEvent) {
        if (event is SNSApplicantStatusViewModel.OnShowBottomSheet) {
            // Opens the terms over this screen; the back stack entry means popping it brings this
            // screen back.
            parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, TermsAndConditionsFragment.newInstance(event.text))
                .addToBackStack(null)
                .commit()
        } else if (event is SNSApplicantStatusViewModel.ShowDocumentEvent) {
            // Opens the tapped document's screen the same way, over this one and on the back
            // stack.
            parentFragmentManager.beginTransaction()
                .replace(android.R.id.content, DocumentFragment.newInstance(event.document))
                .addToBackStack(null)
                .commit()
        } else {
            // Links, errors and finish events get the base handling.
            super.handleEvent(event)
        }
    }
}
