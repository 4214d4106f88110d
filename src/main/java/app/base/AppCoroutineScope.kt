package app.base

import app.common2.Logger2 as Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AppCoroutineScope(loggerFactory: Logger.LoggerFactory) : CoroutineScope {
    private val logger by lazy { loggerFactory.forClass(this::class) }

    private val exceptionHandler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(ctx: CoroutineContext, e: Throwable) {
            logger.error(e)
        }
    }

    /**
     * Parent job for every coroutine started in this scope.
     */
    private val job = SupervisorJob()

    /**
     * Failures in children reach the handler, which only logs them.
     */
    override val coroutineContext: CoroutineContext =
        job + exceptionHandler + CoroutineName("AppScope")

    /**
     * Cancels the coroutines started in this scope, except those whose context holds an equal
     * CancellationElement (a child's Job alone carries no such element, so its context is read).
     */
    fun cancelChildren(element: CancellationElement) {
        job.children
            .filter {
                it is CoroutineScope && it.coroutineContext[CancellationElement] != element
            }
            .forEach {
                it.cancel()
            }
    }

    /** App-wide events that stop the app's work the way the other global handlers do. */
    fun onEvent(event: Event) {
        when (event) {
            Event.AppIsOutdated -> cancelChildren(CancellationElement.SkipGlobalCancellation)
        }
    }

    sealed class Event {
        object AppIsOutdated : Event()
    }

    /**
     * Marker put in a coroutine context so cancelChildren can select it by key.
     */
    abstract class CancellationElement(
        private val value: String
    ) : AbstractCoroutineContextElement(ElementKey) {
        companion object ElementKey : CoroutineContext.Key<CancellationElement>

        object SkipGlobalCancellation : CancellationElement("SkipGlobalCancellation")

        /** Marks the work to stop when the user turns out to be blocked. */
        object UserBlocked : CancellationElement("UserBlocked")
    }
}
