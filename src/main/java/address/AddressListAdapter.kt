/*
 * Feeds address rows into a RecyclerView and groups them under section headers. DiffUtil matches
 * items by id. Each row shows a subtitle, an optional badge, a selection marker and a
 * swipe-to-delete menu, and both callbacks receive the item id.
 */
package address

import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import app.common.clearBackground
import app.common.setSelectableBackground
import app.ui.binding.SectionHeaderBinding as ItemAddressListBinding
import app.address.ui.AddressListItem
import mx.youfix.client.R
import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback

class AddressListAdapter(
	private val isClickAddressEnabled: Boolean,
	private val onDeleteClick: (id: Int) -> Unit,
	private val onItemClick: (id: Int) -> Unit,
) : SimpleListAdapter<AddressListItem>(
	diffUtilCallback = createDiffCallback { old, new -> old.id == new.id },
) {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AddressListItem> =
		AddressViewHolder(parent)

	override fun getItemViewType(position: Int): Int = R.layout.item_address_list

	inner class AddressViewHolder(
		parent: ViewGroup,
	) : BindingViewHolder<AddressListItem>(R.layout.item_address_list, parent) {
		private val binding: ItemAddressListBinding by viewBinding { ItemAddressListBinding.bind(it.itemView) }

		override fun bind(item: AddressListItem, position: Int) {
			with(binding) {
				// An executor address gets the provider-section header, and the first non-executor
				// address gets the all-addresses header. If both flags are set, the executor text
				// wins. All other rows have no header and it is hidden.
				sectionHeader.text = when {
					item.isExecutorAddress -> context.getString(R.string.my_addresses_provider_address_section_name)
					item.isFirstNonExecutorAddress -> context.getString(R.string.my_addresses_all_addresses_section_name)
					else -> null
				}

				sectionHeader.isVisible = item.isExecutorAddress || item.isFirstNonExecutorAddress

				// A null subtitle becomes an empty string, so no text is left over from a recycled
				// row.
				content.smContentView.addressHeader.text = item.subtitle ?: ""
				content.smContentView.address.text = item.badge
				content.smContentView.address.isVisible = !item.badge.isNullOrBlank()

				// Both branches set every property because holders are reused. A row that was
				// clickable must be explicitly made non-clickable again.
				with(content.smContentView.root) {
					if (isClickAddressEnabled) {
						isClickable = true
						isFocusable = true
						setSelectableBackground()
						setOnClickListener { onItemClick(item.id) }
					} else {
						isClickable = false
						isFocusable = false
						clearBackground()
						setOnClickListener(null)
					}
				}

				// Runs the delete callback first and then closes the swipe menu.
				content.smMenuViewRight.deleteIcon.setOnClickListener {
					onDeleteClick(item.id)
					content.swipeLayout.closeMenu()
				}

				// Swiping is enabled only for items that allow deletion.
				content.swipeLayout.setSwipeEnable(item.isDeletionAllowed)

				content.smContentView.addressIcon.isVisible = item.isSelected
			}
		}
	}
}
