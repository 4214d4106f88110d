package com.ixrevan.sns.core.domain.base

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.source.common.CommonRepository
import java.io.IOException

/**
 * Turns a failure into the SDK's exception; a refused token also moves the SDK to the
 * unauthorized state.
 */
object ErrorMapper {
    fun map(commonRepository: CommonRepository, e: Exception): Exception = when (e) {
        is SNSException.Api -> e.also {
            if (it.errorCode == 401) commonRepository.updateSdkState(SNSSDKState.Failed.Unauthorized(it))
        }
        is SNSException -> e
        is IOException -> SNSException.Network(e)
        else -> SNSException.Unknown(e)
    }
}
