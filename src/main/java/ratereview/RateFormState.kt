/*
 * Mutable rating-form fields: score, comment, invalid-field markers and the loading flag.
 */
package ratereview

import review.InvalidField

interface RateFormState {
    var rating: Int?
    var comment: String?
    var invalidFields: Set<InvalidField>
    var isLoadingShowed: Boolean
}
