/*
 * Holds the review form's comment, invalid fields and loading flag.
 */
package melrorel

import review.InvalidField

interface ReviewForm {
    var comment: String?
    var invalidFields: Set<InvalidField>
    var isLoadingShowed: Boolean
}
