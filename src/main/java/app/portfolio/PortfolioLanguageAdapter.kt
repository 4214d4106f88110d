/*
 * Shows portfolio languages in a list whose rows are either a loaded language or a shimmer
 * placeholder, and both use one swipe-menu layout. A row that has a delete callback can be swiped
 * to reveal a delete icon. Tapping the icon runs the callback and closes the swipe; a row without
 * a callback cannot be swiped. The diff treats languages with the same name as the same item, and
 * any two placeholders as the same.
 */
package app.portfolio

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.common.configureShimmer
import app.portfolio.PortfolioLanguageAdapter.LanguageItem
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import app.util.exhaustive
import by.kirich1409.viewbindingdelegate.viewBinding
import mx.youfix.client.R
import app.ui.binding.SwipeMenuBinding
import ru.syneren.youfix.entity.user.portfolio.Portfolio

class PortfolioLanguageAdapter
    : SimpleListAdapter<LanguageItem>(
    createDiffCallback { oldItem, newItem ->
        when {
            // Values match on language name alone; a value and a placeholder never match.
            oldItem is LanguageItem.Value && newItem is LanguageItem.Value ->
               oldItem.lang.name == newItem.lang.name
            oldItem is LanguageItem.LoadingLanguage && newItem is LanguageItem.LoadingLanguage -> true
            else -> false
        }
    }
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<LanguageItem> = LanguageViewHolder(parent)

    // Every row reports this one view type, so the single holder class binds both kinds of item.
    override fun getItemViewType(position: Int): Int = R.layout.item_choose_portfolio_lang

    sealed class LanguageItem {
        data class Value(
            val lang: Portfolio.Language,
            val onClick: () -> Unit,
            val onDeleteClick: (() -> Unit)?
        ) : LanguageItem()

        object LoadingLanguage : LanguageItem()
    }

    class LanguageViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<LanguageItem>(R.layout.item_choose_portfolio_lang, parent) {

        private val viewBinding: SwipeMenuBinding by viewBinding { SwipeMenuBinding.bind(it.itemView) }

        override fun bind(item: LanguageItem, position: Int) {
            when (item) {
                is LanguageItem.Value -> {
                    val contentBinding = viewBinding.contentBinding
                    contentBinding.apply {
                        // Compared first, so rebinding the same title leaves the text view
                        // untouched.
                        item.lang.displayLanguage2.let { title ->
                            if (languageName.text != title) {
                                languageName.text = title
                            }
                        }
                        languageSelected.isChecked = item.lang.isSelected
                        // A holder reused from a placeholder row still shows the shimmer and hides
                        // the checkbox; these two lines undo that.
                        if (shimmer.isVisible) shimmer.isVisible = false
                        if (!languageSelected.isVisible) languageSelected.isVisible = true
                    }
                    viewBinding.swipeLayout.setSwipeEnable(item.onDeleteClick != null)
                    // The row click is attached to the content view, not to the whole item view.
                    viewBinding.contentBinding.root.setOnClickListener { item.onClick() }
                    // When there is no delete callback, a null listener is passed, which clears
                    // any listener left from an earlier binding.
                    viewBinding.menuRightBinding.deleteIcon.setOnClickListener(
                        item.onDeleteClick?.let { onDeleteClick ->
                            View.OnClickListener {
                                onDeleteClick()
                                viewBinding.swipeLayout.close()
                            }
                        }
                    )
                }
                LanguageItem.LoadingLanguage -> {
                    val contentBinding = viewBinding.contentBinding
                    contentBinding.apply {
                        // The title is cleared and the checkbox hidden so a reused holder shows no
                        // earlier language while loading.
                        languageName.text = null
                        shimmer.configureShimmer()
                        shimmer.isVisible = true
                        languageSelected.isVisible = false
                    }
                    // Placeholders can never be swiped open.
                    viewBinding.swipeLayout.setSwipeEnable(false)
                    itemView.setOnClickListener(null)
                }
            }.exhaustive()
        }

        companion object
    }

}
