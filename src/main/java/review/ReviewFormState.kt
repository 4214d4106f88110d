/*
 * Holds the review form's editable values, error flags and loading indicator flag.
 */
package review

interface ReviewFormState {
    var rating: Int?
    var comment: String?
    var invalidFields: Set<InvalidField>
    var isLoadingShowed: Boolean
}
