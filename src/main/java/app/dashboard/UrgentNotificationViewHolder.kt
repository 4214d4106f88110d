/*
 * Fills a reused row with one notification: the icon, the title and a subtitle parsed from HTML. A
 * click on the row passes the item's id to the callback that the adapter hands in.
 */
package app.dashboard

import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat
import app.recycler.BindingViewHolder
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import mx.youfix.client.R
import ru.syneren.youfix.databinding.ItemUrgentNotificaionBinding

class UrgentNotificationViewHolder(
    parent: ViewGroup,
    private val onItemClick: (Int) -> Unit
) : BindingViewHolder<UrgentNotificationViewHolder.Item>(R.layout.item_urgent_notificaion, parent) {

    private val viewBinding: ItemUrgentNotificaionBinding by viewBinding(ItemUrgentNotificaionBinding::bind)

    data class Item(
        val id: Int,
        val title: String,
        val subtitle: String,
        val iconResId: Int,
        val iconUrl: String?
    )

    override fun bind(item: Item, position: Int) {
        with(viewBinding) {
            // The listener is set on every bind, so a reused row reports the id of its current
            // item.
            root.setOnClickListener { onItemClick(item.id) }
            if (item.iconUrl != null) {
                // With a URL, the local resource shows while Glide loads the remote image.
                Glide.with(root).load(item.iconUrl).placeholder(item.iconResId)
                    .into(ivNotificationIcon)
            } else {
                // Without a URL, only the local resource is used.
                val drawable = AppCompatResources.getDrawable(root.context, item.iconResId)
                ivNotificationIcon.setImageDrawable(drawable)
            }

            if (tvTitle.text != item.title) {
                tvTitle.text = item.title
            }
            if (tvSubtitle.text != item.subtitle) {
                // The subtitle is parsed as HTML in compact mode, so its markup shows as styled
                // text.
                tvSubtitle.text = HtmlCompat.fromHtml(item.subtitle, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }
    }
}
