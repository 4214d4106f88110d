/*
 * Callback that receives the sender's role after a rate is sent.
 */
package ratereview

import ru.syneren.youfix.entity.enums.UserRole

interface ReviewSentListener {

    fun onReviewSent(role: UserRole)
}
