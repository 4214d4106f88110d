/*
 * Shows a paged list of the user's own offers for one OrderTab and carries out the dialogs and
 * navigation the presenter asks for. The presenter is built from the serialized Args via Kodein.
 * The fragment serves as its own OfferNavigator router and hands the presenter an OwnTasksListView
 * object whose methods open alerts, comment dialogs, confirmation dialogs and a finish-task bottom
 * sheet. Dialog results come back through the listener callbacks, which choose the presenter call
 * by the dialog's fragment tag, so the tags used when showing and when dispatching must match. The
 * PagedListView lives from initViews to onDestroyView, and state setters push page data, the
 * loading flag and button visibility into the views.
 */
package ru.syneren.youfix.ui.offerlist

import adapter.DelegationAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.widgets.createCallActionsSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.listing.FragmentBinding
import app.listing.PagedListHost
import app.listing.PageState
import app.listing.PagedListView
import app.listing.map
import app.offer.complete.CompletionContract
import app.ui.binding.CreateOfferFooterBinding
import decoration.ConditionalSpacingDecoration
import app.cancellation.ClarifyReason
import app.cancellation.CommentDialog
import app.cancellation.ConfirmationDialogFragment
import app.order.model.OrderTab
import app.offer.format.PriceInputType
import app.common.applyBottomInsets
import java.text.DecimalFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import ui.mvp.PropertyDelegates
import mx.youfix.client.R
import navigation.fragmentScreen
import app.offers.list.OfferNavigator
import app.offers.list.OwnOfferItem
import app.offers.list.OwnOffersListPresenter
import app.offers.list.OfferItemMapper
import app.offers.list.Item
import app.offers.list.OwnTasksListState
import app.offers.list.OwnTasksListView
import app.offers.list.createOfferAdapter
import org.kodein.di.direct
import org.kodein.di.instance
import app.recycler.createDiffCallback
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.review.MakeReviewFragment
import ru.syneren.youfix.ui.review.MakeReviewParams
import ru.syneren.youfix.ui.review.updated.selection.RespondSelectionFragment
import ru.syneren.youfix.ui.warranty.WarrantyCaseArgs
import app.offer.category.BaseView
import app.offer.category.createFinishTaskBottomSheet
import warranty.WarrantyCaseFragment

/**
 * The fragment is at once the screen, its own navigator and the listener for both dialog types;
 * the five type arguments tie state, view, router, presenter and argument types together for
 * BaseFragment2.
 */
class OwnOffersListFragment : BaseFragment2<
        OwnTasksListState,
        OwnTasksListView,
        OfferNavigator,
        OwnOffersListPresenter,
        OwnOffersListFragment.Args>(),
    PagedListHost<OwnOfferItem>,
    OfferNavigator,
    CommentDialog.CommentDialogListener,
    ConfirmationDialogFragment.ConfirmationDialogListener {
    /**
     * Decoded through argsSerializer; offerSource selects which tab's presenter Kodein creates.
     */
    @Serializable
    class Args(val offerSource: OrderTab) : FragmentBinding<OwnOffersListFragment>()

    companion object

    private val viewBinding by viewBinding(CreateOfferFooterBinding::bind)
    private val mapper: OfferItemMapper by instance()
    /**
     * Built on first use with no locking; the bound references capture presenter at that moment,
     * so first access must come after the presenter exists.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Items count as the same when their ids are equal, so a changed offer with the same id
        // updates in place.
        DelegationAdapter(
            createDiffCallback<OwnOfferItem>(isSameItem = { old, new -> old.id == new.id }),
            createOfferAdapter(
                presenter::onOfferClick,
                presenter::onCallClick,
                presenter::onActionClick
            )
        )
    }
    /**
     * Non-null only between initViews and onDestroyView; listView exposes it.
     */
    private var pagedList: PagedListView<OwnOfferItem>? = null
    /**
     * Holds the finish-task sheet while it is showing so the alert and the fail-comment flow can
     * close it.
     */
    private var bottomSheet: BottomSheetDialog? = null

    /**
     * The presenter drives every dialog through this object, returned from getViewMethods.
     */
    private val dialogCallbacks: OwnTasksListView = object : OwnTasksListView {
        override fun showEmptyState() {
            // Confirming closes any open finish sheet before asking the presenter to start
            // completion; the negative button only closes the alert.
            AlertDialog.Builder(requireContext(), R.style.YouFixTheme_Light_Alert)
                .setTitle(R.string.client_finish_alert_positive_title)
                .setMessage(R.string.client_finish_alert_description)
                .setPositiveButton(R.string.client_finish_alert_postive_button) { _, _ ->
                    bottomSheet?.dismiss()
                    presenter.showCompleteTask()
                }
                .setNegativeButton(R.string.client_finish_alert_negative_button) { _, _ -> }
                .show()
        }

        override fun showRespondsCount(count: Int) {
            // Shown under the tag "tagFailConfirmationDialog", which onCommentSubmitted uses to
            // route the entered text; count is passed as the dialog's offerId.
            CommentDialog.create(
                header = getString(R.string.task_is_not_completed),
                description = getString(R.string.specify_what_went_wrong),
                dialogType = ClarifyReason.CLARIFY_WHAT_WENT_WRONG,
                offerId = count
            ).show(childFragmentManager, "tagFailConfirmationDialog")
        }

        override fun showTitle(title: String) {
            createCallActionsSheet(requireContext(), title, logger).show()
        }

        override fun showCurrentCount(count: Int) {
            // The offer id is kept in the arguments until the comment dialog reports back
            arguments?.putSerializable("tagFailWarrantyConfirmation", count)
            // The tag must match the one checked in onCommentSubmitted, which reads the id back
            // from the argument key of the same name.
            CommentDialog.create(
                header = getString(R.string.task_is_not_completed),
                description = getString(R.string.specify_what_went_wrong),
                dialogType = ClarifyReason.CLARIFY_WHAT_WENT_WRONG,
                offerId = count
            ).show(childFragmentManager, "tagFailWarrantyConfirmation")
        }

        override fun showArchiveCount(count: Int) {
            // params returns as the id in onConfirm under "tagSolveWarrantyConfirmation", where it
            // is cast to Int.
            ConfirmationDialogFragment.newInstance(
                message = getString(R.string.warranty_solving_confirmation_title),
                positiveText = getString(R.string.yes),
                params = count
            ).show(childFragmentManager, "tagSolveWarrantyConfirmation")
        }

        override fun showWarrantyCount(count: Int) {
            // The same round trip, routed to finishWarrantyConfirmed: a count of 42 returns as id
            // 42 and becomes OfferId.Global(42).
            ConfirmationDialogFragment.newInstance(
                message = getString(R.string.do_you_really_want_to_complete_the_task),
                positiveText = getString(R.string.to_complete),
                params = count
            ).show(childFragmentManager, "tagCompleteConfirmation")
        }

        override fun showConfirmDialog(
            summary: CompletionContract.CompletionState,
            onConfirm: () -> Unit,
        ) {
            // Prices are formatted with the DecimalFormat bound to PRICE_DOUBLE_DISPLAYING. Cancel
            // dismisses the sheet and notifies the presenter, while Confirm only runs the
            // callback.
            val sheet = createFinishTaskBottomSheet(
                context = requireContext(),
                state = summary,
                format = direct.instance<DecimalFormat>(PriceInputType.PRICE_DOUBLE_DISPLAYING),
                onCancelClick = { it.dismiss(); presenter.dismissCompleteTask() },
                onConfirmClick = { onConfirm() }
            )
            // Clears the reference on any dismissal, so later dismiss calls from the alert or the
            // comment flow find null instead of a closed sheet.
            sheet.setOnDismissListener {
                it.dismiss()
                bottomSheet = null
            }
            sheet.show()
            // Stored after show so the alert's positive button and the fail-comment handler can
            // close it.
            bottomSheet = sheet
        }
    }

    /**
     * Sets up a vertical list with spacing from the two dimension resources; called from initViews
     * after the PagedListView is created.
     */
    private fun setupRecyclerView() {
        val recyclerView = viewBinding.content.list
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.addItemDecoration(
            ConditionalSpacingDecoration(
                context = requireContext(),
                verticalOffset = R.dimen.item_category_offset_vertical,
                horizontalOffset = R.dimen.item_category_offset_horizontal
            )
        )
    }

    /**
     * The signature matches the click listener's function type so it can be passed as a function
     * reference.
     */
    private fun onCreateOfferClick(view: View) {
        presenter.onCreateOfferClick()
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Kodein supplies the presenter from a factory that takes the tab stored in Args.
     */
    override fun createPresenter(savedInstanceState: Bundle?): OwnOffersListPresenter {
        return direct
            .instance<OrderTab, OwnOffersListPresenter>(arg = args.offerSource)
    }

    /**
     * Each property is an observable whose setter pushes the new value into the views at once.
     */
    override fun createViewState(): OwnTasksListState {
        return object : OwnTasksListState {
            /**
             * Each page entry is mapped to an OwnOfferItem with the context before setState
             * receives the page.
             */
            override var pagedListState: PageState<Item> by observable { pagedList ->
                setState(pagedList.map { mapper.toOwnOfferItem(requireContext(), it) })
            }
            /**
             * Loading is shown only when the parent fragment is a BaseView; otherwise the flag has
             * no visible effect.
             */
            override var isLoadingShowed: Boolean by observable {
                (parentFragment as? BaseView)?.setLoading(it)
            }
            override var isCreateOfferButtonEnabled: Boolean by observable {
                // A false value hides the button rather than disabling it.
                viewBinding.createOfferButton.isVisible = it
            }
        }
    }

    override fun getViewMethods(): OwnTasksListView = dialogCallbacks

    /**
     * Navigation calls from the presenter land in this fragment's own open methods.
     */
    override val router: OfferNavigator get() = this

    /**
     * Each open method pushes a new screen onto the Cicerone stack, with the given params wrapped
     * in that screen's Args.
     */
    override fun openReview(params: MakeReviewParams) {
        ciceroneRouter.navigateTo(
            fragmentScreen<MakeReviewFragment, MakeReviewFragment.Args>(
                MakeReviewFragment.Args(params)
            )
        )
    }

    override fun openRespondSelection(params: RespondSelectionFragment.Params) {
        ciceroneRouter.navigateTo(
            fragmentScreen<RespondSelectionFragment, RespondSelectionFragment.Args>(
                RespondSelectionFragment.Args(params)
            )
        )
    }

    override fun openOfferDetails(id: OfferId) {
        ciceroneRouter.navigateTo(
            fragmentScreen<OfferFragment, OfferFragment.Args>(
                OfferFragment.Args(id)
            )
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_own_offers_list

    /**
     * Null outside the view's lifetime.
     */
    override val listView: PagedListView<OwnOfferItem>? get() = pagedList

    override fun initViews() {
        super.initViews()
        // Pads the list and the create button by the bottom window inset.
        viewBinding.root.applyBottomInsets(viewBinding.content.list, viewBinding.createOfferButton)
        // View lookups are lambdas so they resolve against the current binding. adapter::setItems
        // receives each page, and presenter.getOffersCount() is read once, here.
        pagedList = PagedListView(
            presenter,
            LayoutInflater.from(requireContext()),
            { viewBinding.content.container },
            PagedListView.ListConfig(
                { viewBinding.content.list },
                adapter::setItems,
                8,
                presenter.getOffersCount()
            ),
            { viewBinding.content.loadingBar },
            { viewBinding.content.refreshLayout },
            R.layout.view_tasks_not_found,
            R.id.clNothingFoundContainerTasks
        )
        setupRecyclerView()
        viewBinding.createOfferButton.setOnClickListener(::onCreateOfferClick)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; the next initViews builds a new one.
        pagedList?.clear()
        pagedList = null
    }

    /**
     * Routes the comment text by the dialog's tag; a dialog with any other tag is dismissed and
     * ignored.
     */
    override fun onCommentSubmitted(dialog: DialogFragment, text: String) {
        val tag = dialog.tag
        dialog.dialog?.dismiss()

        if (tag == "tagFailConfirmationDialog") {
            // The fail report ends the completion flow, so the finish sheet is closed before the
            // text goes to setSearchFilter.
            bottomSheet?.dismiss()
            presenter.setSearchFilter(text)
        } else if (tag == "tagFailWarrantyConfirmation") {

            // The id stored in arguments by showCurrentCount is read back and wrapped as a global
            // offer id.
            presenter.warrantyNotCompletedConfirmed(
                feedback = text,
                offerId = OfferId.Global(arguments?.getSerializable("tagFailWarrantyConfirmation") as Int)
            )
        }
    }

    /**
     * id is the params given to newInstance, and both handled tags expect an Int; a dialog with
     * any other tag is only dismissed.
     */
    override fun onConfirm(dialog: AppCompatDialogFragment, id: java.io.Serializable?) {
        dialog.dismiss()

        when (dialog.tag) {
            "tagCompleteConfirmation" -> {
                presenter.finishWarrantyConfirmed(OfferId.Global(id as Int))
            }
            "tagSolveWarrantyConfirmation" -> {
                presenter.warrantySolvingConfirmed(OfferId.Global(id as Int))
            }
        }
    }

    /**
     * Opens the warranty case for the global id's raw value.
     */
    override fun openGlobalOffer(global: OfferId.Global) {
        ciceroneRouter
            .navigateTo(
                fragmentScreen<WarrantyCaseFragment, WarrantyCaseArgs>(
                    WarrantyCaseArgs(global.value)
                )
            )
    }
}
