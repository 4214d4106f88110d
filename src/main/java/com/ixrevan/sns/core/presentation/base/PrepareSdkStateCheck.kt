/*
 * Logs the SDK state it is given, then returns true only when that state is non-null.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.AppLogger
import com.ixrevan.log.tag
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.prepareSdkStateCheck(state: SNSSDKState?): Boolean {
    AppLogger.log(tag, "sdkState: $state")
    return state != null
}
