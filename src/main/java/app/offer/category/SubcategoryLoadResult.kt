/*
 * Load states for subcategories: idle, loading, a failure carrying its Throwable, cancelled, and
 * Success2.
 */
package app.offer.category

sealed class SubcategoryLoadResult {

    object Idle : SubcategoryLoadResult()

    object Loading : SubcategoryLoadResult()

    data class OnFailure(val error: Throwable) : SubcategoryLoadResult()

    object Cancelled : SubcategoryLoadResult()

    object Success2 : SubcategoryLoadResult()
}
