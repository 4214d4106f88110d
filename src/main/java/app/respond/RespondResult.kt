package app.respond

import ru.syneren.youfix.entity.model.Respond

/**
 * A sent respond as the server returned it; isCategoryAdded tells whether the executor already works in
 * the offer's category.
 */
data class RespondResult(
    val respond: Respond,
    val isCategoryAdded: Boolean
)
