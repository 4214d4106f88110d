/*
 * Returns the first review point whose target role equals the given role, or null when the list is
 * empty or none matches.
 */
package app.offer.history

import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.history.ReviewHistoryPoint

/**
 * Находит обзор, оставленный заданной роли
 */
fun List<ReviewHistoryPoint>.findByRole(role: UserRole): ReviewHistoryPoint? {
    var result: ReviewHistoryPoint? = null
    for(rating in this) {
        if (rating.targetRole == role) {
            result = rating
            break
        }
    }
    return result
}
