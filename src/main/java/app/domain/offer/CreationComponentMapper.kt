/*
 * Converts one offer creation component into a list item for the offer presentation, or returns
 * null when there is nothing to show. The id, sort index and title are copied from the component.
 * The value is chosen by the component's subtype, and some subtypes read the owning offer instead
 * of the component. The local loader drops the null results with mapNotNull.
 */
package app.domain.offer

import address.usecase.StaticMapUrlGenerator
import app.offer.PresentationListOfferComponent
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.model.address.IndexAddress
import ru.syneren.youfix.entity.model.address.coordinate
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer

fun CreationOfferComponent.toListItem(
    offer: Offer,
    buildMapImageUrlUseCase: StaticMapUrlGenerator
): PresentationListOfferComponent<*>? {
    return PresentationListOfferComponent(
    id = this.id,
    sortIndex = this.sortIndex,
    title = this.title,
    value = when (this) {
        is CreationOfferComponent.Address -> {
            // The `return null` here exits the whole function, not only this branch, so an address
            // component with no address produces no list item at all.
            when (val address = this.value) {
                is FullAddress -> {
                    // The coordinate is read once and reused for the value and for both map image
                    // URLs, which differ only in the requested size.
                    val coordinate = address.coordinate
                    // requireNotNull throws if a full address has no id. formattedAddress keeps
                    // only the state and area that are non-blank and joins them with the default
                    // ", " separator: state "A" with area "B" gives "A, B", and state "A" with a
                    // blank area gives "A".
                    PresentationListOfferComponent.Value.FullAddressValue(
                        id = requireNotNull(address.id).toInt(),
                        state = address.state.takeIf { !it.isNullOrBlank() },
                        description = address.description.takeIf { !it.isNullOrBlank() },
                        formattedAddress = listOf(
                            address.state,
                            address.area
                        ).filter { !it.isNullOrBlank() }.joinToString(),
                        areaAndColony = address.detailDisplayingAddress,
                        isFull = true,
                        coordinate = coordinate,
                        previewUrl = buildMapImageUrlUseCase.buildUrl(
                            coordinate,
                            StaticMapUrlGenerator.MapImageSize.PREVIEW
                        ),
                        fullImageUrl = buildMapImageUrlUseCase.buildUrl(
                            coordinate,
                            StaticMapUrlGenerator.MapImageSize.FULL_SIZE
                        ),
                    )
                }

                is IndexAddress -> {
                    // A missing postcode becomes an empty string, so an index address still yields
                    // an item.
                    PresentationListOfferComponent.Value.IndexAddressValue(
                        postCode = address.postcode.orEmpty()
                    )
                }

                null -> return null
            }
        }

        is CreationOfferComponent.Checkbox -> {
            // Checkboxes are never skipped, because there is no null check here.
            PresentationListOfferComponent.Value.BooleanValue(
                value = this.value
            )
        }

        is CreationOfferComponent.DateRange -> {
            // A date range without a period is skipped. The shown date comes from the offer's
            // acceptedTo, not from the component.
            if (this.period == null) return null

            PresentationListOfferComponent.Value.DateValue(
                period = this.period,
                date = offer.acceptedTo,
            )
        }

        is CreationOfferComponent.PaymentType -> {
            // Payment type components never appear in this list.
            return null
        }

        is CreationOfferComponent.FloatField -> {
            // The elvis `return null` skips the whole item when the number is missing.
            PresentationListOfferComponent.Value.NumberValue(
                value = this.value ?: return null
            )
        }

        is CreationOfferComponent.IntField -> {
            PresentationListOfferComponent.Value.NumberValue(
                value = this.value ?: return null
            )
        }

        is CreationOfferComponent.Text -> {
            // Only null is skipped, so an empty text still becomes an item.
            val value = this.value ?: return null
            PresentationListOfferComponent.Value.TextValue(
                value = value
            )
        }

        is CreationOfferComponent.Price -> {
            // The component's own value is ignored. The price is the offer's actualPrice, with no
            // cash amount and the role fixed to CLIENT.
            PresentationListOfferComponent.Value.PriceValue(
                overallPrice = offer.actualPrice,
                cachePaymentAmount = null,
                userRole = UserRole.CLIENT
            )
        }

        is CreationOfferComponent.Images -> {
            // Images and files are not list items. The loader reads them into separate schema
            // fields instead.
            return null
        }

        is CreationOfferComponent.Files -> return null
    }
)
}
