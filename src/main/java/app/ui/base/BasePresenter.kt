/*
 * Base presenter that is itself a coroutine scope, running on the supplied UI context under a
 * SupervisorJob that is a child of the application scope's job. Uncaught coroutine failures reach
 * onUnhandledError through the private handler, and onDestroy cancels the scope, so launched work
 * ends with either the presenter or the app scope.
 */
package app.ui.base

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import java.util.concurrent.CancellationException
import app.common2.Logger2
import view.RoutedView
import store.DefaultStore as DefaultStateDelegateFactory
import store.StateDelegateFactory
import app.listing.ErrorHandler
import app.base.AppCoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

abstract class BasePresenter<TViewState, TViewMethods, TRouter>(
    protected val deps: Dependencies,
    store: StateDelegateFactory = DefaultStateDelegateFactory()
) : RoutedView<TViewState, TViewMethods, TRouter>(store), CoroutineScope {

    protected val logger: Logger2 by lazy { deps.loggerFactory.forClass(this::class) }

    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(this)

    /**
     * Because of the SupervisorJob, one failing child does not cancel its siblings or the scope,
     * and cancelling the app scope also cancels this one.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob(deps.appScope.coroutineContext.job) + deps.uiContext + exceptionHandler

    override fun onDestroy() {
        cancel()
    }

    private class ExceptionHandler(private val presenter: BasePresenter<*, *, *>) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            presenter.onUnhandledError(exception)
        }
    }

    protected fun handleError(e: Throwable) {
        // The kotlinx CancellationException is this same JVM class, so cancellation is rethrown
        // and keeps propagating instead of being logged and reported as an error.
        if (e is CancellationException) throw e
        logger.error(e)
        deps.exceptionsHandler.handle(e)
    }

    protected open fun onUnhandledError(e: Throwable) {
        if (e is CancellationException) throw e
        logger.error(e)
        deps.exceptionsHandler.handle(e)
    }

    data class Dependencies(

        val exceptionsHandler: ErrorHandler,
        val loggerFactory: Logger2.LoggerFactory,
        val uiContext: CoroutineContext,
        val appScope: AppCoroutineScope,
    )
}
