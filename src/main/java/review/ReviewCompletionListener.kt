/*
 * Receives the user's role once a review has been sent.
 */
package review

import ru.syneren.youfix.entity.enums.UserRole

interface ReviewCompletionListener {
    fun onReviewSent(role: UserRole)
}
