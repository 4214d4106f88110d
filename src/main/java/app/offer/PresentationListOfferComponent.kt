/*
 * Holds one titled row of an offer list. The data class carries id, sort position and title from
 * OfferSummary, plus a payload whose kind is fixed by the generic parameter bound to the sealed
 * Value hierarchy. Value subclasses cover text, numbers, flags, dates, addresses, info, price and
 * an empty marker.
 */
package app.offer

import org.threeten.bp.ZonedDateTime as s
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.offer.Offer

/**
 * Объект отображения для заказов в списке
 */
data class PresentationListOfferComponent<T : PresentationListOfferComponent.Value>(
    override val id: Int,
    override val sortIndex: Int,
    override val title: String,
    val value: T
) : OfferSummary {

    /** Components are listed by sortIndex. */
    val daysLeft: Int get() = sortIndex


    /**
     * Because Value is sealed, a when over it with no else must handle every subclass listed here.
     */
    sealed class Value {
        data class TextValue(val value: String): Value()
        data class NumberValue(val value: kotlin.Number): Value()
        data class BooleanValue(val value: kotlin.Boolean): Value()
        /**
         * Both fields may be null; date is a ZonedDateTime imported under the alias s.
         */
        data class DateValue(val period: Offer.ExecutionPeriod?, val date: s?): Value()
        data class IndexAddressValue(
            val postCode: String
        ) : Value()
        data class FullAddressValue(
            val id: Int,
            val state: String?,
            val description: String?,
            val formattedAddress: String,
            val areaAndColony: String,
            val isFull: kotlin.Boolean,
            val coordinate: Coordinate,
            val previewUrl: String,
            val fullImageUrl: String,
        ) : Value()
        data class InfoValue(
            val content: String,
            val color: String?
        ) : Value()

        /**
         * A singleton with no payload, so every empty row shares one instance.
         */
        object EmptyValue: Value()

        /**
         * All three fields are nullable, so consumers must handle a missing price, cash amount or
         * role.
         */
        data class PriceValue(
            val overallPrice: Double?,
            val cachePaymentAmount: Double?,
            val userRole: UserRole?
        ) : Value()
    }
}
