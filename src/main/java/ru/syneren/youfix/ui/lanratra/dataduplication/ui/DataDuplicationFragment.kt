/*
 * A screen whose action button asks the presenter to send feedback, and whose close menu item
 * resets navigation. The fragment is its own Dismissible router, so a dismiss from the presenter
 * moves on to the contact-us screen. The presenter comes from the Kodein container. Its calls on
 * the view methods open a call-actions sheet or a contact-support sheet, or pass a number to
 * openWhatsAppChat. Closing starts a new root chain at offer search, and adds the offer card when
 * Args carries offer arguments.
 */
package ru.syneren.youfix.ui.lanratra.dataduplication.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.widgets.createCallActionsSheet
import contactsupport.createContactSupportSheet
import dev.chrisbanes.insetter.applyInsetter
import app.ui.contactus.Dismissible
import app.ui.contactus.FeedbackPresenter
import app.ui.contactus.FeedbackRouter
import app.ui.contactus.FeedbackView
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import app.listing.FragmentBinding as FragmentArgs
import mvp.toScreen as toScreen2
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.databinding.FragmentDocumentsDuplicationBinding
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import app.common.openWhatsAppChat

internal class DataDuplicationFragment :
    BaseFragment2<FeedbackRouter, FeedbackView, Dismissible, FeedbackPresenter, DataDuplicationFragment.Args>(),
    Dismissible {

    /**
     * A null offerArgs makes the close item return to offer search only.
     */
    @Serializable
    data class Args(val offerArgs: OfferFragment.Args?) : FragmentArgs<DataDuplicationFragment>()

    private val viewBinding by viewBinding(FragmentDocumentsDuplicationBinding::bind)

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId() = R.layout.fragment_documents_duplication

    /**
     * A fresh empty view state object is made for each view.
     */
    override fun createViewState(): FeedbackRouter = object : FeedbackRouter {}

    override fun getViewMethods(): FeedbackView = object : FeedbackView {
        override fun showPhoneNumber(phoneNumber: String) {
            createCallActionsSheet(requireContext(), phoneNumber, logger).show()
        }

        // The sheet's callbacks are presenter method references, so each choice made in the sheet
        // goes back to the presenter.
        override fun showSent() {
            createContactSupportSheet(
                requireContext(),
                presenter::callPhoneNumber,
                presenter::onBack,
                presenter::writeToPhoneNumber
            ).show()
        }

        override fun openSmsComposer(phoneNumber: String) {
            // Whatever the error callback receives is only logged.
            requireContext().openWhatsAppChat(phoneNumber) { logger.error(it) }
        }
    }

    /**
     * Presenter navigation through the router lands in dismiss below.
     */
    override val router: Dismissible = this

    override fun dismiss() {
        // navigateTo pushes onto the Cicerone stack, so going back returns to this screen.
        ciceroneRouter.navigateTo(ContactUsFragment.Args().toScreen2())
    }

    override fun initViews() {
        setToolbar(viewBinding.toolbar)

        super.initViews()
        setHasOptionsMenu(true)

        // Keep the content clear of the status and navigation bars
        viewBinding.root.applyInsetter {
            type(statusBars = true) { padding() }
            type(navigationBars = true) { padding() }
        }

        viewBinding.actionButton.setOnClickListener { presenter.sendFeedback() }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_close) {
            val offerArgs = args.offerArgs

            if (offerArgs == null) {
                // newRootChain clears the back stack and builds it again from the given screens.
                // With offer arguments, the offer card sits on top of search, so going back from
                // it reaches search.
                ciceroneRouter.newRootChain(
                    UserMenuArgs.OffersSearch().toScreen2()
                )
            } else {
                ciceroneRouter.newRootChain(
                    UserMenuArgs.OffersSearch().toScreen2(),
                    offerArgs.copy().toScreen2()
                )
            }
            // Returning true marks the close item as handled; any other item falls through to
            // false.
            return true
        }
        return false
    }

    override fun createPresenter(savedInstanceState: Bundle?): FeedbackPresenter {
        // The presenter type is inferred from the return type and resolved through the fragment's
        // Kodein instance.
        return direct.instance()
    }
}
