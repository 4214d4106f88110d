/*
 * Drives a vertical list of root categories that starts with one description header, plus the
 * action button under it and an empty or loading state. The constructor registers a lifecycle
 * observer that drops the state view on ON_DESTROY. bind wires the RecyclerView, the button and
 * that state view. Until bind has run, and again after destroy, onListStateChanged has no state
 * view to update and does nothing. showCategories replaces the adapter items with the header and
 * one ParentCategory per category. onListStateChanged then reports the state and whether the list
 * holds only the header.
 */
package app.category.ui

import android.content.Context
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.applyBottomInsets as applyInsets
import app.common2.ImageLoader
import app.listing.ListStateView
import app.order.model.ListState
import app.recycler.createDiffCallback
import app.ui.binding.TaskListBinding
import com.google.android.material.button.MaterialButton
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import decoration.ConditionalSpacingDecoration
import selvinor.RootCategories
import mx.youfix.client.R
import mx.youfix.client.R.id as ViewIds
import ru.syneren.youfix.entity.model.Category

class CategoriesView(
    private val viewLifecycle: Lifecycle,
    private val isEditMode: Boolean,
    private val imageLoader: ImageLoader,
    private val onCategoryClick: (Category) -> Unit,
    private val onTryReloadClick: () -> Unit,
    private val onActionBtnClick: () -> Unit
) {

    /**
     * Built on first access from bind or showCategories. NONE skips synchronization, so the
     * adapter must be created and used on a single thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            createDiffCallback { oldItem: CategoryItem, newItem: CategoryItem ->
                if (oldItem is CategoryDescriptionItem) {
                    // The header matches only an equal header, while categories match by category
                    // id; for example, old ParentCategory(id 5) and new ParentCategory(id 5, other
                    // counts) are the same item, which lets the content check decide whether to
                    // rebind it.
                    oldItem == newItem
                } else {
                    (oldItem is ParentCategory
                            && newItem is ParentCategory
                            && oldItem.category.id == newItem.category.id)
                }
            },
            createCategoryDescriptionDelegate(),
            createCategoryDelegate(imageLoader, onCategoryClick)
        )
    }

    /**
     * Set in bind and nulled on ON_DESTROY; every use goes through a safe call.
     */
    private var nothingFoundView: ListStateView? = null

    /**
     * ON_DESTROY is the only event that does anything.
     */
    private fun LifecycleOwner.onLifecycleChanged(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> clearNothingFoundView()
            else -> {}
        }
    }

    /**
     * The unused View parameter matches the click listener signature, so a method reference can be
     * passed in bind.
     */
    private fun onActionClicked(view: View) {
        onActionBtnClick()
    }

    private fun clearNothingFoundView() {
        nothingFoundView = null
    }

    init {
        viewLifecycle.addObserver(LifecycleEventObserver { owner, event ->
            owner.onLifecycleChanged(event)
        })
    }

    fun bind(
        context: Context,
        binding: TaskListBinding,
        actionButton: MaterialButton
    ) {
        // Applies insets to both the list and the button, so neither is covered by the system
        // bottom bar.
        binding.root.applyInsets(binding.rvList, actionButton)

        // The state view shows the nothing-found layout or the given progress bar, and its retry
        // calls onTryReloadClick.
        nothingFoundView = ListStateView(
            context,
            viewLifecycle,
            binding.root,
            R.layout.view_nothing_found,
            ViewIds.clNothingFoundContainer,
            binding.pbListLoading,
            onTryReloadClick = onTryReloadClick
        )

        // In edit mode the button saves; otherwise it moves on to the next step.
        actionButton.setText(
            if (isEditMode) R.string.save else R.string.choose_category_next_btn
        )
        actionButton.setOnClickListener(::onActionClicked)

        binding.rvList.adapter = adapter
        binding.rvList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvList.addItemDecoration(
            ConditionalSpacingDecoration(
                context,
                R.dimen.item_category_offset_vertical,
                R.dimen.item_category_offset_horizontal
            )
        )
    }

    fun setActionVisible(visible: Boolean, actionButton: MaterialButton) {
        actionButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Identical data skips the update. For example, categories A(id 1) and B(id 2) with selected
     * parentIds [1, 1] become the header, then A with 2, then B with 0.
     */
    fun showCategories(context: Context, oldData: RootCategories?, newData: RootCategories) {
        if (oldData != newData) {
            adapter.setItems(
                listOfNotNull(
                    CategoryDescriptionItem(
                        context.getString(R.string.choose_categories_description)
                    )
                ) + newData.allCategories
                    .map { category ->
                        // number of selected categories that belong to this parent
                        ParentCategory(
                            category,
                            newData.selected.count { selected -> selected.parentId == category.id }
                        )
                    }
            )
        }
    }

    /**
     * The count comes from the list the differ has committed. That list can trail the latest
     * setItems, because the differ computes non-trivial diffs off the main thread.
     */
    fun onListStateChanged(previous: ListState?, newState: ListState) {
        if (previous != newState) {
            Log.d("Root categories", "onListStateChanged: $newState, ${adapter.itemCount}")
            // fewer than two items means only the description header is shown
            nothingFoundView?.showState(newState, adapter.itemCount < 2)
        }
    }
}
