/*
 * Holds the state the rate screen shows: the chosen rating, the comment, the flagged fields and
 * the loading flag.
 */
package ratereview

import review.InvalidField

interface RateExecutorView {

    var rating: Int?

    var comment: String?

    var invalidFields: Set<InvalidField>

    var isLoadingShowed: Boolean
}
