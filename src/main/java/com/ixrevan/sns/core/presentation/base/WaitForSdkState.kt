/*
 * Suspends until the model's SDK-state flow emits a non-null value, logging each value checked,
 * and returns that value.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.waitForSdkState(model: SNSViewModel<*>): SNSSDKState? {
    // If the flow completes before emitting any non-null state, first throws
    // NoSuchElementException.
    return model.commonRepository.observeSdkState().first { prepareSdkStateCheck(it) }
}
