package offer.creation

/**
 * Mutable form state shared between the presenter and screen.
 */
interface OfferFormState {

    var isEditable: Boolean

    var title: String?

    var isValid: Boolean

    var mode: OfferFormMode
}
