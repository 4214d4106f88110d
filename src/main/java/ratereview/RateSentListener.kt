/*
 * Single-method callback told which user role has just sent a rating.
 */
package ratereview

import ru.syneren.youfix.entity.enums.UserRole

fun interface RateSentListener {
    fun onRateSent(role: UserRole)
}
