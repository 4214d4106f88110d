/*
 * Mutable offer form state: loading flag, category title, button enablement, mode.
 */
package offer.creation

interface OfferFormState {

    var isLoadingShowed: Boolean

    var categoryTitle: String?

    var isActionButtonEnabled: Boolean

    var mode: OfferFormMode
}
