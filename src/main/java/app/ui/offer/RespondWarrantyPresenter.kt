/*
 * Computes the warranty total for a response as base days plus the response's extended days. It
 * starts from defaultWarrantyDays, and when paused it loads the base duration for the offer's
 * category. The result goes into viewMethods.totalWarrantyDuration.
 */
package app.ui.offer

import app.respond.GetOfferWarrantyDuration
import app.ui.base.BasePresenter
import kotlinx.coroutines.launch
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.offer.Offer

class RespondWarrantyPresenter(
    deps: BasePresenter.Dependencies,
    private val respond: Respond,
    private val categoryId: Int,
    val defaultWarrantyDays: Int,
    private val getOfferWarrantyDuration: GetOfferWarrantyDuration
) : BasePresenter<WarrantyDurationHolder, WarrantyViewState, WarrantyView>(deps) {

    val viewMethods: WarrantyDurationHolder = object : WarrantyDurationHolder {

        // extendedWarrantyDays is a getter with no backing field, so reading it here during
        // construction already sees respond. For example, a default of 30 plus 15 extended days
        // gives 45.
        override var totalWarrantyDuration: Int by store(
            { it::totalWarrantyDuration },
            extendedWarrantyDays + defaultWarrantyDays
        )
    }

    /**
     * Each pause starts a new load, so repeated pauses can run overlapping requests.
     */
    override fun onPaused() {
        fetchOfferWarrantyDuration()
    }

    private fun fetchOfferWarrantyDuration() {
        launch {
            val warrantyDays = getOfferWarrantyDuration.load(
                GetOfferWarrantyDuration.CategoryIdParams(categoryId)
            )
            // The loaded base replaces defaultWarrantyDays, so only the category's duration and
            // the extension add up here.
            viewMethods.totalWarrantyDuration = warrantyDays + extendedWarrantyDays
        }
    }

    private val extendedWarrantyDays: Int
        get() = respond.extendedWarrantyDays ?: 0

    class Factory(
        private val deps: BasePresenter.Dependencies,
        private val defaultWarrantyDays: Int,
        private val getOfferWarrantyDuration: GetOfferWarrantyDuration
    ) {

        fun create(offer: Offer, respond: Respond): RespondWarrantyPresenter {
            return RespondWarrantyPresenter(
                deps,
                respond,
                offer.categoryId,
                defaultWarrantyDays,
                getOfferWarrantyDuration
            )
        }
    }
}
