/*
 * Renders a notification history that mixes day headers and notification cards. getItemViewType
 * maps each item's sealed subtype to a ViewType index, and onCreateViewHolder maps that index back
 * to the matching holder, so the two mappings must stay in step. Diffing treats a header as the
 * same item only when all its fields match, and treats two notifications as the same item when
 * their ids match.
 */
package app.dashboard

import app.recycler.BindingViewHolder
import app.recycler.SimpleListAdapter
import app.recycler.createDiffCallback
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.binding.NotificationItemBinding
import app.ui.binding.InfoCardBinding
import mx.youfix.client.R
import org.threeten.bp.format.DateTimeFormatter

class NotificationAdapter constructor(
    private val notificationDateFormatter: DateTimeFormatter
) : SimpleListAdapter<NotificationListItem>(createDiffCallback(ItemDiffCallback)) {

    fun isHeaderAt(itemPosition: Int): Boolean = getItem(itemPosition) is NotificationListItem.Header

    /**
     * The enum lookup throws if viewType is not one of the ViewType indexes. The cast is needed
     * because the two holders bind different item subtypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (enumValues<ViewType>().first { it.index == viewType }) {
        ViewType.HEADER -> HeaderViewHolder(parent, notificationDateFormatter)
        ViewType.CELL -> NotificationViewHolder(parent)
    } as BindingViewHolder<NotificationListItem>

    /**
     * The when is exhaustive over the sealed class, so a new item subtype cannot compile until it
     * gets a view type here.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is NotificationListItem.Header -> ViewType.HEADER.index
        is NotificationListItem.Notification -> ViewType.CELL.index
    }

    /**
     * Items of different subtypes never match. Headers use data-class equality, so Header(true, d)
     * and Header(false, d) count as different items. Notifications match on id alone, so a changed
     * title keeps the same row.
     */
    private object ItemDiffCallback : (NotificationListItem, NotificationListItem) -> Boolean {

        override fun invoke(oldItem: NotificationListItem, newItem: NotificationListItem): Boolean {
            return when (oldItem) {
                is NotificationListItem.Header -> when (newItem) {
                    is NotificationListItem.Header -> oldItem == newItem
                    is NotificationListItem.Notification -> false
                }
                is NotificationListItem.Notification -> when (newItem) {
                    is NotificationListItem.Header -> false
                    is NotificationListItem.Notification -> oldItem.id == newItem.id
                }
            }
        }
    }

    /**
     * These indexes are what getItemViewType returns and onCreateViewHolder looks up, so each must
     * be distinct.
     */
    private enum class ViewType(val index: Int) {

        HEADER(1),

        CELL(2)
    }

    inner class HeaderViewHolder(
        viewGroup: ViewGroup,
        private val dateTimeFormatter: DateTimeFormatter
    ) : BindingViewHolder<NotificationListItem.Header>(R.layout.item_date_is_read_header, viewGroup) {

        private val viewBinding by viewBinding(NotificationItemBinding::bind)
        /**
         * Both labels are resolved once per holder instead of on every bind.
         */
        private val newLabel = context.getText(R.string.new_notifications)
        private val viewedLabel = context.getText(R.string.viewed_notifications)

        override fun bind(item: NotificationListItem.Header, position: Int) {
            // The flag chooses between the new and viewed labels.
            viewBinding.tvIsRead.text = if (item.isNewNotificationsHeader) newLabel else viewedLabel
            viewBinding.tvNotificationDate.text = item.date.format(dateTimeFormatter)
        }
    }

    inner class NotificationViewHolder(
        viewGroup: ViewGroup
    ) : BindingViewHolder<NotificationListItem.Notification>(R.layout.item_notificaction_history, viewGroup) {

        private val viewBinding by viewBinding(InfoCardBinding::bind)

        override fun bind(item: NotificationListItem.Notification, position: Int) {
            viewBinding.header.text = item.title
            viewBinding.description.text = item.body
        }
    }
}
