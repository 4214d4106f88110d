/*
 * Shows the subcategories of one category as a selectable list and forwards the user's choices to
 * a presenter obtained from Kodein. The presenter writes to the view-state object from
 * createViewState, whose observable properties push each new value straight into the select
 * button, the adapter or the list-state view. Row taps reach presenter.toggleCategory, and back
 * presses reach presenter.saveChanges. The fragment is its own Navigator, so the presenter closes
 * the screen through closeScreen or finishWithResult.
 */
package ru.syneren.youfix.ui.lanratra.categories.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import app.listing.FragmentBinding
import app.listing.ListStateView
import ru.syneren.youfix.databinding.FragmentChooseDirectionsBinding
import decoration.ConditionalSpacingDecoration as OffsetItemDecoration
import org.kodein.di.direct
import org.kodein.di.instance
import app.recycler.createDiffCallback
import app.order.model.ListState as ViewListState
import app.common.applyBottomInsets
import dev.chrisbanes.insetter.applyInsetter
import app.category.ui.SelectableCategory
import app.category.ui.createAdapter
import app.category.ui.toSelectableCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import selvinor.ChooseExecutorSubcategoriesPresenter
import selvinor.ChooseExecutorSubcategoriesView
import selvinor.ActionButtonState as ActionBtnState
import selvinor.Subcategories
import selvinor.CategoriesRouter as ChooseExecutorSubcategoriesViewMethods
import selvinor.Navigator
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as DiffItemsAdapter
import ru.syneren.youfix.entity.model.Category
import app.util.exhaustive

/**
 * The fragment is both the screen and its own Navigator, which is why router returns this.
 */
class ChooseExecutorSubcategoriesFragment :
    ToolbarFragment<ChooseExecutorSubcategoriesView, ChooseExecutorSubcategoriesViewMethods, Navigator, ChooseExecutorSubcategoriesPresenter, ChooseExecutorSubcategoriesFragment.Args>(),
    Navigator {

    override fun getLayoutId(): Int =
        R.layout.fragment_choose_directions

    private val viewBinding: FragmentChooseDirectionsBinding by viewBinding(FragmentChooseDirectionsBinding::bind)

    override val router: Navigator
        get() = this

    /**
     * Returns an object that implements nothing, so no extra view methods are exposed to the
     * presenter.
     */
    override fun getViewMethods(): ChooseExecutorSubcategoriesViewMethods =
        object : ChooseExecutorSubcategoriesViewMethods {}

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Each property is delegated to observable with an apply function, so assigning a value
     * redraws the matching part of the UI.
     */
    override fun createViewState(): ChooseExecutorSubcategoriesView {
        return object : ChooseExecutorSubcategoriesView {
            override var actionBtnState: ActionBtnState by observable(::applyVisibility)
            override var subcategories: Subcategories by observable(::applySubcategories)
            override var listState: ViewListState by observable(::applyListState)

            private fun applyVisibility(state: ActionBtnState) {
                viewBinding.selectButton.apply {
                    // Each of the three button states sets visibility, and the two visible states
                    // also set isEnabled; exhaustive makes the when cover every ActionBtnState
                    // value.
                    when (state) {
                        ActionBtnState.HIDDEN -> {
                            visibility = View.GONE
                        }
                        ActionBtnState.ENABLED -> {
                            visibility = View.VISIBLE
                            isEnabled = true
                        }
                        ActionBtnState.DISABLED -> {
                            visibility = View.VISIBLE
                            isEnabled = false
                        }
                    }.exhaustive
                }
            }

            private fun applyListState(listState: ViewListState) {
                // listStateView is null until initViews runs, so a state assigned before then is
                // dropped; the second argument tells it whether the list is currently empty.
                listStateView?.showState(listState, adapter.itemCount == 0)
            }

            private fun applySubcategories(subcategories: Subcategories) {
                // Every category in all becomes a row whose checked state comes from
                // subcategories.selected, and the whole list is handed to the diffing adapter.
                adapter.setItems(
                    subcategories.all.map { it.toSelectableCategory(subcategories.selected) }
                )
            }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): ChooseExecutorSubcategoriesPresenter {
        // Category and edit mode from the fragment arguments become the presenter's Params, which
        // Kodein receives as the factory argument.
        return direct.instance(
            arg = ChooseExecutorSubcategoriesPresenter.Params(args.category, args.isEditMode)
        )
    }

    @Serializable
    class Args(
        val category: Category,
        val isEditMode: Boolean,
    ) : FragmentBinding<ChooseExecutorSubcategoriesFragment>()

    /**
     * Created lazily without synchronisation on first use; rows count as the same item when their
     * category ids match, and a row click toggles that category in the presenter.
     */
    private val adapter: DiffItemsAdapter<SelectableCategory> by lazy(LazyThreadSafetyMode.NONE) {
        DiffItemsAdapter(
            createDiffCallback { oldItem, newItem ->
                oldItem.category.id == newItem.category.id
            },
            createAdapter { presenter.toggleCategory(it) }
        )
    }

    private var listStateView: ListStateView? = null

    override fun closeScreen() {
        ciceroneRouter.exit()
    }

    override fun initViews() {
        val binding = viewBinding
        setToolbar(binding.toolbar)
        super.initViews()
        // Pads the app bar by the status bar height; the next line applies bottom insets to the
        // recycler view and the select button.
        binding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        binding.root.applyBottomInsets(binding.content.recyclerView, binding.selectButton)
        binding.apply {
            // The select button calls presenter.cancel().
            selectButton.setOnClickListener { presenter.cancel() }
            toolbar.title = args.category.name
            setupRecyclerView()
        }
        // Tied to the view lifecycle, it shows the nothing-found layout or the error text inside
        // the content container.
        listStateView = ListStateView(
            requireContext(),
            viewLifecycleOwner.lifecycle,
            binding.content.rootContainer,
            R.layout.view_nothing_found,
            R.id.clNothingFoundContainer,
            binding.content.errorTextView,
        )
        binding.content.apply {
            // Pull-to-refresh is turned off, because this screen has no refresh action.
            swipeRefresh.isEnabled = false
        }
    }

    private fun FragmentChooseDirectionsBinding.setupRecyclerView() {
        content.recyclerView.apply {
            adapter = this@ChooseExecutorSubcategoriesFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Adds spacing between rows, using the vertical and horizontal offsets from the
            // dimension resources.
            addItemDecoration(
                OffsetItemDecoration(
                    requireContext(),
                    R.dimen.item_direction_offset_vertical,
                    R.dimen.item_direction_offset_horizontal
                )
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start and bound to this fragment's lifecycle, so while
        // the fragment is active, back goes to saveChanges instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.saveChanges()
            }
        })
    }

    /**
     * Leaves the screen the same way closeScreen does, by calling exit on the Cicerone router.
     */
    override fun finishWithResult() {
        ciceroneRouter.exit()
    }
}
