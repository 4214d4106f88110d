/*
 * Defines the closed set of row kinds an offer card can display. Each kind is an immutable value
 * with its content and, for most kinds, a view id, so rendering code can branch over every kind
 * with an exhaustive when.
 */
package app.offer.card

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import app.offer.PresentationListOfferComponent
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.ui.offer.card.actions.OfferAction

sealed class CardItem {

    data class Title(
        @IdRes val componentId: Int,
        val text: String,
        val drawableEnd: Drawable? = null
    ) : CardItem()

    data class Text(
        @IdRes val componentId: Int,
        val text: String
    ) : CardItem()

    data class Button2(
        val text: String,
        val action: OfferAction
    ) : CardItem()

    data class Address2(
        @IdRes val componentId: Int,
        val address: String,
        val kind: AddressKind,
        val description: String?,
        val imageUrl: String?,
        val fullAddress: PresentationListOfferComponent.Value.FullAddressValue?
    ): CardItem() {
        /**
         * These two are declared in the body rather than the constructor, so they are set after
         * creation and are left out of equals, hashCode and copy.
         */
        var shortAddress: String? = null
        var subtitle: String? = null

        enum class AddressKind { PLAIN, INDEX }
    }

    /**
     * An Info row starts collapsed unless a mode is passed.
     */
    data class Info(
        @IdRes val componentId: Int,
        val title: String,
        val content: String,
        @ColorInt val contentColor: Int,
        val mode: ExpandMode = ExpandMode.COLLAPSED
    ): CardItem()

    data class ReviewRequest(
        @IdRes val componentId: Int
    ): CardItem()

    data class Price(
        @IdRes val componentId: Int,
        val totalPrice: TotalPrice,
        val userRole: UserRole?,
        val cachePayment: String?
    ): CardItem() {
        data class TotalPrice(val value: String, val title: String)
    }

    /**
     * A separator carries no data, so one shared instance serves every use.
     */
    object Separator: CardItem()

    data class Rating(val rating: Int): CardItem()

    enum class ExpandMode {EXPANDED, COLLAPSED}
}
