/*
 * Lists query results as clickable text rows, plus a "nothing found" row and a shimmer placeholder
 * shown while loading. All three kinds share one layout and one view holder. bind switches the
 * text, the visibility of the loading group and the click handling by item kind. The query field
 * is read at bind time to bold the matching prefix, and list updates are diffed through
 * StepDiffCallback.
 */
package addressinput

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.ViewGroup
import androidx.core.text.bold
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.configureShimmer
import app.ui.binding.ItemStepProposedBinding
import mx.youfix.client.R
import app.recycler.BindingViewHolder
import app.recycler.DiffListAdapter
import app.util.exhaustive

class StepAdapter(private val itemClickListener: (QueryResult) -> Unit) : DiffListAdapter<StepAdapter.Item>() {

    /**
     * Read on each bind of a Result row. Changing it does not rebind rows already on screen, so
     * their bolding stays as it was until they are bound again.
     */
    var query: String? = null

    /**
     * Each list row is one of these kinds. NothingFound and Loading are singletons, so they
     * compare by identity.
     */
    sealed class Item {
        data class Result(val value: QueryResult) : Item()
        object NothingFound : Item()
        object Loading : Item()
    }

    override fun createItemsDiffCallback(oldItems: List<Item>, newItems: List<Item>): DiffUtil.Callback = StepDiffCallback(oldItems, newItems)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ItemViewHolder).bind(getItems()[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ItemViewHolder(parent)

    /**
     * Every position returns the same layout id, so all items share one view type and one pool of
     * recycled holders, and onCreateViewHolder can ignore viewType.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_step_proposed

    inner class ItemViewHolder(
        parent: ViewGroup
    ) : BindingViewHolder<Item>(R.layout.item_step_proposed, parent) {

        private val binding: ItemStepProposedBinding by viewBinding { ItemStepProposedBinding.bind(it.itemView) }
        /**
         * Resolved once per holder when it is created, not on every bind.
         */
        private val nothingFoundText: String = context.getString(R.string.create_address_autocomplete_nothing_found)

        override fun bind(item: Item, position: Int) {
            when (item) {
                is Item.Result -> {
                    with(binding) {
                        text.text = SpannableStringBuilder().apply {
                            val query = this@StepAdapter.query
                            // The prefix check ignores case. For example, with query "ca" and
                            // value "Calle 5", the bold span holds "Ca", taken from the value so
                            // its own casing is kept, and "lle 5" follows in plain text.
                            if (query != null && item.value.value.startsWith(query, true)) {
                                // The part matching the query is shown in bold
                                bold { append(item.value.value.substring(0, query.length)) }
                                append(item.value.value.substring(query.length))
                            } else {
                                append(item.value.value)
                            }
                        }.let { SpannedString(it) }
                        loadingGroup.isGone = true
                        // Holders are recycled, so the other branches clear this listener.
                        // Otherwise a row reused for NothingFound or Loading would still fire for
                        // an old result.
                        root.setOnClickListener { itemClickListener(item.value) }
                    }
                }
                Item.NothingFound -> {
                    with(binding) {
                        text.text = nothingFoundText
                        loadingGroup.isGone = true
                    }
                    // Clears any listener left over from when this holder showed a Result.
                    itemView.setOnClickListener(null)
                }
                Item.Loading -> {
                    with(binding) {
                        text.text = null
                        shimmerText.configureShimmer()
                        // Only the Loading kind shows the shimmer group; the other two branches
                        // hide it.
                        loadingGroup.isGone = false
                        root.setOnClickListener(null)
                    }
                }
            }.exhaustive
        }
    }
}
