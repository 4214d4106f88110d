/*
 * Exposes the root-category loading result as a read-only state flow.
 */
package app.category.state

import kotlinx.coroutines.flow.StateFlow
import ru.syneren.youfix.entity.model.Category

interface RootCategoriesSource {
    val state: StateFlow<RootCategoriesResult>

    sealed class RootCategoriesResult {
        // Only Success carries a list; Idle, Loading and Error return null, so value is non-null
        // exactly on Success.
        abstract val value: List<Category>?

        object Idle : RootCategoriesResult() {
            override val value: List<Category>? get() = null
        }
        object Loading : RootCategoriesResult() {
            override val value: List<Category>? get() = null
        }
        data class Success(override val value: List<Category>) : RootCategoriesResult()
        // Keeps the thrown cause, while value stays null as in Idle and Loading.
        data class Error(val exception: Throwable) : RootCategoriesResult() {
            override val value: List<Category>? get() = null
        }
    }
}
