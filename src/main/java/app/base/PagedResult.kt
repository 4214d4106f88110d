/*
 * Wraps one page of items, and its subtype tells whether more pages follow.
 */
package app.base

sealed class PagedResult<TEntity> {
    abstract val items: List<TEntity>

    data class NextPage<TEntity>(override val items: List<TEntity>) : PagedResult<TEntity>()
    data class LastPage<TEntity>(override val items: List<TEntity>) : PagedResult<TEntity>()
}
