/*
 * Builds a paging presenter whose coroutines run in a child scope of the given scope.
 */
package app.listing

import app.common2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

/**
 * The given scope must contain a Job. A child coroutine that fails does not cancel its siblings.
 */
fun <TEntity> create(
    coroutineScope: CoroutineScope,
    workContext: CoroutineContext,
    logger: Logger2
): PageThroughListPresenterComponent<TEntity> {
    // Дочерний скоуп с SupervisorJob, привязанным к джобе исходного скоупа
    val scope = coroutineScope + SupervisorJob(coroutineScope.coroutineContext.job) + workContext

    // The component class is abstract, so an empty anonymous subclass is created.
    return object : PageThroughListPresenterComponent<TEntity>(scope, logger) {}
}
