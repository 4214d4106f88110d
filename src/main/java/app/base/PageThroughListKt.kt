/*
 * Reads the list's latest replayed result without suspending. getCurrentPage yields null when
 * there is no result or the result holds an error.
 */
package app.base

import app.common2.Either

internal fun <TEntity> PageThroughList<TEntity>.getCurrentResult(): Either<PagedResult<TEntity>, Throwable>? =
    results.replayCache.firstOrNull()

internal fun <TEntity> PageThroughList<TEntity>.getCurrentPage(): PagedResult<TEntity>? =
    when (val result = getCurrentResult()) {
        is Either.Left -> result.value
        else -> null
    }
