package com.ixrevan.sns.core.data.source.common

import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the SDK's state for its screens; null until the SDK is launched.
 */
class CommonRepository {
    private val sdkState = MutableStateFlow<SNSSDKState?>(null)

    fun observeSdkState(): StateFlow<SNSSDKState?> = sdkState

    fun updateSdkState(state: SNSSDKState) {
        sdkState.value = state
    }
}
