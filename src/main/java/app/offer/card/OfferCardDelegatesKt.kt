/*
 * Builds the list adapter delegates that render an offer card as a list of CardItem rows. Each
 * delegate accepts one CardItem subtype through its on check and inflates its view binding. Its
 * block runs once per view holder to set click listeners, and its bind lambda fills the views each
 * time an item is bound. Click listeners read item when the click happens, so they always act on
 * the currently bound item. Expand and collapse is split in two: the collapsible text delegate
 * only reports the clicked Info item, and onToggleExpanded builds the new list that must be handed
 * back to the adapter before the change shows.
 */
package app.offer.card

import android.graphics.drawable.AnimatedVectorDrawable
import android.view.View
import app.common.getThemedDrawable
import app.common2.ImageLoader
import app.common2.RoundedCorners
import app.ui.binding.ActualPaymentsBinding
import app.ui.binding.AddressCardBinding
import app.ui.binding.ItemOfferCardInfoComponentBinding
import app.ui.binding.OfferCardReviewRequestBinding
import app.ui.binding.OfferCardTextBinding
import app.ui.binding.OfferCardTitleBinding
import app.ui.binding.OfferSecondaryButtonBinding
import app.ui.binding.RatingItemBinding
import mx.youfix.client.R
import app.offer.PresentationListOfferComponent
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as ItemDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * No generated binding is used here: the layout is inflated through ViewInflater and wrapped in a
 * ViewBinding whose root is that view, so the button is looked up by id. Its click calls onClick
 * with no item data.
 */
fun buildAdditionalButton(onClick: () -> Unit): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Separator, CardItem, ViewBinding>(
    viewBinding = { _, parent -> ViewInflater(parent, R.layout.item_offer_card_additional_button).let { view -> ViewBinding { view } } },
    on = { item, _, _ -> item is CardItem.Separator },
    block = {
        binding.root.findViewById<View>(R.id.tvBtn).setOnClickListener { onClick() }
    }
)

fun buildDocImage(
    imageLoader: ImageLoader,
    onClick: (PresentationListOfferComponent.Value.FullAddressValue) -> Unit
): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Address2, CardItem, AddressCardBinding>(
    viewBinding = { inflater, parent -> AddressCardBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.Address2 },
    block = {
        val imageSize = context.resources.getDimensionPixelOffset(R.dimen.doc_image_corner_radius)
        binding.root.setOnClickListener {
            // A null full address makes the click do nothing.
            item.fullAddress?.let(onClick)
        }

        bind {
            // The delete control is always hidden in this card.
            binding.flDelete.visibility = View.GONE
            // PLAIN shows the short address, or empty text when it is null, and INDEX formats
            // item.address into the index title string.
            binding.tvAddress.text = when (item.kind) {
                CardItem.Address2.AddressKind.PLAIN -> item.shortAddress ?: ""
                CardItem.Address2.AddressKind.INDEX -> context.getString(
                    R.string.address_picker_component_index_title, item.address
                )
            }
            // A null or empty subtitle hides the description. Its text is still reset, to empty
            // when null, so a recycled row never keeps an old subtitle.
            binding.tvAddressDescription.visibility =
                if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvAddressDescription.text = item.subtitle ?: ""
            // The placeholder drawable is shown in the preview while the image loads.
            imageLoader.loadWithRoundedCornersTo(
                item.imageUrl,
                binding.ivCardPreview,
                RoundedCorners(imageSize),
                R.drawable.ic_mapplaceholder
            )
        }
    },
    layoutInflater = DocumentInflater
)

/**
 * Reports a new list in which the given Info item's mode is flipped, so EXPANDED becomes COLLAPSED
 * and COLLAPSED becomes EXPANDED, and all other items stay as they are.
 */
fun onToggleExpanded(
    info: CardItem.Info,
    items: List<CardItem>,
    onResult: (List<CardItem>) -> Unit,
) {
    // Lookup is by equality, so an item that is absent from the list causes no callback at all.
    if (info in items) {
        // indexOf returns the first equal item, so when duplicates exist only that one is flipped.
        val index = items.indexOf(info)
        // The change is made on a copy and the input list is left unchanged.
        val mutItems = items.toMutableList()
        mutItems[index] = info.copy(
            mode = when (info.mode) {
                CardItem.ExpandMode.EXPANDED -> CardItem.ExpandMode.COLLAPSED
                CardItem.ExpandMode.COLLAPSED -> CardItem.ExpandMode.EXPANDED
            }
        )
        onResult(mutItems)
    }
}

fun buildSummary(): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Price, CardItem, ActualPaymentsBinding>(
    viewBinding = { inflater, parent -> ActualPaymentsBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.Price },
    block = PaymentDelegate,
    layoutInflater = CommentInflater
)

fun buildRating(onClick: () -> Unit): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Rating, CardItem, RatingItemBinding>(
    viewBinding = { inflater, parent -> RatingItemBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.Rating },
    block = {
        binding.root.setOnClickListener {
            onClick()
        }

        bind {
            // The same value feeds both views: a rating of 4 shows as the text 4 and as 4.0f on
            // the bar.
            binding.ratingText.text = item.rating.toString()
            binding.ratingBar.rating = item.rating.toFloat()
        }
    },
    layoutInflater = SummaryInflater
)

fun buildReviewRequest(onClick: () -> Unit): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.ReviewRequest, CardItem, OfferCardReviewRequestBinding>(
    viewBinding = { inflater, parent -> OfferCardReviewRequestBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.ReviewRequest },
    block = {
        binding.root.setOnClickListener {
            onClick()
        }
    },
    layoutInflater = RatingInflater
)

fun buildOfferAction(onClick: (OfferAction) -> Unit): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Button2, CardItem, OfferSecondaryButtonBinding>(
    viewBinding = { inflater, parent -> OfferSecondaryButtonBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.Button2 },
    block = {
        binding.secondaryButton.setOnClickListener {
            // The action comes from the item bound when the click happens, not from the one bound
            // when the listener was set.
            onClick(item.action)
        }

        bind {
            binding.secondaryButton.text = item.text
        }
    },
    layoutInflater = CancelInflater
)

fun buildInfoText(): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Text, CardItem, OfferCardTextBinding>(
    viewBinding = { inflater, parent -> OfferCardTextBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.Text },
    block = InfoTextDelegate,
    layoutInflater = HeaderInflater
)

fun buildLinkText(): ItemDelegate<List<CardItem>> = adapterDelegateViewBinding<CardItem.Title, CardItem, OfferCardTitleBinding>(
    viewBinding = { inflater, parent -> OfferCardTitleBinding.inflate(inflater, parent, false) },
    on = { item, _, _ -> item is CardItem.Title },
    block = LinkTextDelegate,
    layoutInflater = ProgressInflater
)

/**
 * maxLines only limits the content in collapsed mode, and it defaults to seven lines.
 */
internal fun buildCollapsibleText(maxLines: Int = 7, onClick: (CardItem.Info) -> Unit): ItemDelegate<List<CardItem>> =
    adapterDelegateViewBinding<CardItem.Info, CardItem, ItemOfferCardInfoComponentBinding>(
        viewBinding = { inflater, parent -> ItemOfferCardInfoComponentBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is CardItem.Info },
        block = {
            val toExpanded = context.getThemedDrawable(R.drawable.info_component_collapse_to_expand)
            val toCollapsed = context.getThemedDrawable(R.drawable.info_component_expande_to_collapse)

            binding.arrowImage.setOnClickListener {
                // This only reports the item; the new mode arrives later as a new list and the
                // next bind.
                onClick(item)
            }

            bind {
                with(item) {
                    binding.titleText.text = title
                    binding.contentText.text = content
                    binding.contentText.setTextColor(contentColor)
                    // Expanded mode uses Integer.MAX_VALUE, which in practice means no line limit.
                    binding.contentText.maxLines = when (mode) {
                        CardItem.ExpandMode.EXPANDED -> Integer.MAX_VALUE
                        CardItem.ExpandMode.COLLAPSED -> maxLines
                    }

                    // Both drawables are loaded once per holder and reused by every bind. Expanded
                    // mode shows the collapse-to-expand animation and collapsed mode shows the
                    // reverse one.
                    val arrowDrawable = when (mode) {
                        CardItem.ExpandMode.EXPANDED -> toExpanded
                        CardItem.ExpandMode.COLLAPSED -> toCollapsed
                    }
                    // The animation is started whenever the drawable is animated, so every bind
                    // replays it, including a rebind that does not change the mode.
                    binding.arrowImage.setImageDrawable(arrowDrawable)
                    (arrowDrawable as? AnimatedVectorDrawable)?.start()
                }
            }
        },
        layoutInflater = PhotoInflater
    )
