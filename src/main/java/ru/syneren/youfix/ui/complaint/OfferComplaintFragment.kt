/*
 * Shows a complaint form for one offer: a list of preset reasons to check plus a free-text comment
 * row, with a send button that hands off to the presenter. The presenter is built from the offerId
 * argument, and it receives each reason toggle, each comment change and the send tap. It drives
 * the loading and send-button state through the observable view-state properties. The fragment
 * keeps the comment text and the check state of the "other" reason in step: typing checks that
 * reason, clearing the text unchecks it, and checking it moves focus to the comment field.
 */
package ru.syneren.youfix.ui.complaint

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.complaint.ComplaintReason
import app.ui.complaint.ComplaintFormState
import complaint.ComplaintRouter
import app.ui.complaint.OfferComplaintPresenter
import app.ui.complaint.OfferComplaintView
import app.ui.binding.ComplaintItemBinding
import app.ui.binding.ComplaintTextBinding
import app.ui.binding.ComplaintsListBinding
import decoration.addDecoration
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.Serializable
import ui.mvp.PropertyDelegates
import mx.youfix.client.R
import app.listing.FragmentBinding
import org.kodein.di.direct
import org.kodein.di.instance
import app.util.dpToPx
import app.util.exhaustive
import app.common.addAfterTextChangedListener
import app.common.applyBottomInsets
import app.common.preventParentInterceptOnTouch
import app.common.setHintWithFocus
import app.common.showKeyboard

class OfferComplaintFragment : BaseFragment2<ComplaintFormState, ComplaintRouter, OfferComplaintView, OfferComplaintPresenter, OfferComplaintFragment.Args>(), OfferComplaintView {

    companion object

    /**
     * Binds against requireView(), so it can only be read once the fragment's view exists.
     */
    private val viewBinding: ComplaintsListBinding by viewBinding { fragment: Fragment ->
        ComplaintsListBinding.bind(fragment.requireView())
    }

    // Position of the "other" option, which follows whether a comment has been typed
    private var selectedIndex: Int = 0

    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private var lastQuery: String? = null

    override fun createPresenter(savedInstanceState: Bundle?): OfferComplaintPresenter {
        // Throws if no arguments were stored; the offer id is passed as the dependency-injection
        // argument that builds the presenter.
        return direct.instance(arg = loadArgs()!!.offerId)
    }

    override fun createViewState(): ComplaintFormState {
        return object : ComplaintFormState {

            /**
             * Each assignment from the presenter goes straight to the views, and the stub is shown
             * and hidden together with the loading bar.
             */
            override var isLoadingShowed: Boolean by observable { hasLoadings ->
                viewBinding.loadingBar.isVisible = hasLoadings
                viewBinding.stub.isVisible = hasLoadings
            }

            override var isSendBtnEnabled: Boolean by observable { enabled ->
                viewBinding.sendButton.isEnabled = enabled
            }
        }
    }

    override val router: OfferComplaintView = this

    override fun getViewMethods(): ComplaintRouter = object : ComplaintRouter { }

    override val argsSerializer = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_offer_complaint

    override fun initViews() {
        // The toolbar is assigned before super.initViews() so that the base setup runs with this
        // toolbar already in place.
        toolbar = viewBinding.toolbar
        super.initViews()
        setHasOptionsMenu(true)
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        // Bottom system insets are applied to the list and the send button so they stay clear of
        // the navigation bar.
        viewBinding.root.applyBottomInsets(viewBinding.complaintsList, viewBinding.sendButton)
        viewBinding.sendButton.setOnClickListener { presenter.sendComplaint() }
        setupRecycler()
    }

    private fun createAdapter(): ListDelegationAdapter<List<ComplaintReason>> {
        val delegatesManager = AdapterDelegatesManager<List<ComplaintReason>>()
        val adapter = ListDelegationAdapter(delegatesManager)
        // The adapter is created first because the comment callback needs it to refresh the
        // "other" row.
        val commentDelegate = commentDelegate { onCommentChanged(adapter, it) }
        delegatesManager.addDelegate(predefinedDelegate(::onComplaintCheckChanged))
        delegatesManager.addDelegate(commentDelegate)
        return adapter
    }

    private fun commentDelegate(onChanged: (CharSequence?) -> Unit): AdapterDelegate<List<ComplaintReason>> =
            adapterDelegateViewBinding<ComplaintReason.OtherReason, ComplaintReason, ComplaintTextBinding>({ layoutInflater, parent ->
                ComplaintTextBinding.inflate(layoutInflater, parent, false)
            }) {
                // The code in this block runs once per created view holder, not on every bind, so
                // the hint, the 500-character counter and the text listener are set up only once.
                val hint = getString(R.string.complaint_screen_comment_field)
                binding.container.apply {
                    this.hint = hint
                    isCounterEnabled = true
                    counterMaxLength = 500
                }
                binding.editText.apply {
                    maxLines = 5
                    preventParentInterceptOnTouch()
                    setHintWithFocus(binding.container, hint)
                    addAfterTextChangedListener { editable, _ -> onChanged(editable) }
                    // The tag lets onComplaintCheckChanged find this field without holding a
                    // reference to the view holder.
                    tag = "COMMENT_EDIT_TEXT_TAG"
                }
            }

    private fun predefinedDelegate(onChecked: (ComplaintReason.Predefined) -> Unit): AdapterDelegate<List<ComplaintReason>> =
            adapterDelegateViewBinding<ComplaintReason.Predefined, ComplaintReason, ComplaintItemBinding>({ layoutInflater, parent ->
                ComplaintItemBinding.inflate(layoutInflater, parent, false)
            }) {
                // Writes the new check state into the item itself, so the item keeps it when the
                // row is scrolled away and bound again.
                binding.root.setOnCheckedChangeListener { _, isChecked ->
                    item.isSelected = isChecked
                    onChecked(item)
                }

                bind { _ ->
                    binding.root.also { btn ->
                        btn.text = item.text
                        // Restores the stored check state when a recycled row is bound to a
                        // different item.
                        btn.isChecked = item.isSelected
                    }

                }
            }


    /**
     * Builds four preset reasons, the last flagged isOther, then the comment row, so selectedIndex
     * becomes 3 and the comment field sits at index 4.
     */
    private fun buildItems(): List<ComplaintReason> {
        return java.util.LinkedList<ComplaintReason>().apply {
            add(ComplaintReason.Predefined(getString(R.string.complaint_variant_1)))
            add(ComplaintReason.Predefined(getString(R.string.complaint_variant_2)))
            add(ComplaintReason.Predefined(getString(R.string.complaint_variant_3)))
            add(ComplaintReason.Predefined(getString(R.string.complaint_variant_other), isOther = true))
            add(ComplaintReason.OtherReason)
            selectedIndex = this.indexOfLast { it is ComplaintReason.Predefined && it.isOther }
        }
    }

    private fun setupRecycler() {
        viewBinding.complaintsList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@OfferComplaintFragment.adapter
            addSpacingDecoration(this)
        }
        // Reading adapter here creates it lazily on first use, after the recycler has its layout
        // manager.
        adapter.setItems(buildItems())
    }

    private fun onCommentChanged(adapter: ListDelegationAdapter<List<ComplaintReason>>, sequence: CharSequence?) {
        // Text changes that arrive while the fragment is not resumed are dropped entirely,
        // including the call to the presenter.
        if (isResumed) {
            with(presenter) {
                onCommentChanged(sequence)
                val previousQuery = lastQuery
                val hasPreviousQuery = !previousQuery.isNullOrEmpty()
                val hasQuery = !sequence.isNullOrEmpty()

                // Only the empty/non-empty transition matters. Starting from null, typing "a"
                // makes becameNotEmpty true and checks row 3. Typing "ab" after that has no
                // transition and only updates lastQuery. Deleting back to "" makes becameEmpty
                // true and unchecks row 3.
                val becameNotEmpty = !hasPreviousQuery && hasQuery
                val becameEmpty = hasPreviousQuery && !hasQuery

                val querySequencesAreEqual = lastQuery == sequence

                if (!querySequencesAreEqual) {
                    // Typing a comment checks the "other" option, clearing it unchecks it
                    if (becameNotEmpty || becameEmpty) {
                        with(adapter.items?.get(selectedIndex)) {
                            (this as? ComplaintReason.Predefined)?.isSelected = hasQuery
                        }
                        // Rebinds row 3 so its check box shows the state just written into the
                        // item.
                        adapter.notifyItemChanged(selectedIndex)
                    }
                    lastQuery = sequence?.toString()
                }
            }
        }
    }

    private fun onComplaintCheckChanged(reason: ComplaintReason.Predefined) {
        if (reason.isOther && reason.isSelected) {
            // The lookup returns null when the comment row is not attached, for example when it is
            // scrolled off screen; focus and keyboard are then skipped, but the presenter is still
            // told about the change.
            viewBinding.root.findViewWithTag<EditText>("COMMENT_EDIT_TEXT_TAG")?.also {
                it.requestFocus()
                requireContext().showKeyboard(it)
            }
        }
        presenter.toggleReason(reason)
    }

    private fun addSpacingDecoration(recycler: RecyclerView): RecyclerView.ItemDecoration {
        val innerHorizontalSpacing = resources.getDimensionPixelOffset(R.dimen.standard_screen_horizontal_padding)
        // Only the comment row gets a 10dp top gap and horizontal padding; preset rows, and any
        // position read while items is null, keep a zero offset.
        return recycler.addDecoration { position, rect, _ ->
            when (adapter.items?.get(position)) {
                is ComplaintReason.OtherReason -> {
                    rect.top = requireContext().dpToPx(10)
                    rect.right = innerHorizontalSpacing
                    rect.left = innerHorizontalSpacing
                }
                is ComplaintReason.Predefined, null -> Unit
            }.exhaustive()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button closes the screen, and returning true marks the click as
            // handled; every other item returns false so it can be handled elsewhere.
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun showSuccess() {
        // After a successful send the screen is closed the same way as the up button.
        ciceroneRouter.exit()
    }

    /**
     * Serialized through argsSerializer and read back by loadArgs() in createPresenter.
     */
    @Serializable
    class Args(val offerId: Int) : FragmentBinding<OfferComplaintFragment>()
}
