/*
 * Sends a throwable to the logger limited to the KIBANA type, using an empty message when it has
 * none.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.AppLogger
import com.ixrevan.log.LoggerType
import com.ixrevan.log.tag
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.logThrowable(e: Throwable) {
    AppLogger.forTypes(LoggerType.KIBANA).e(tag, e.message.orEmpty(), e)
}
