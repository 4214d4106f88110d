/*
 * Coroutine exception handler tied to one view model: an uncaught failure in a coroutine carrying
 * it is logged at debug level under the model's tag, then passed to throwError.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.AppLogger
import com.ixrevan.log.tag
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class PrepareExceptionHandler(key: CoroutineExceptionHandler.Key, val model: SNSViewModel<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, e: Throwable) {
        AppLogger.d(model.tag, "prepare error: $e")
        model.throwError(e)
    }
}
