/*
 * Has the shape of a flow catch handler: it logs the cause's message under the collector's tag and
 * emits nothing, so the flow ends without a replacement value.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.data.model.SNSMessage
import kotlinx.coroutines.flow.FlowCollector

    internal class SocketEventsFlowErrorLambda : suspend (FlowCollector<SNSMessage.ServerMessage>, Throwable) -> Unit {

        override suspend fun invoke(collector: FlowCollector<SNSMessage.ServerMessage>, cause: Throwable) {
            // A cause with no message is logged as the text "null".
            Logger.error(logTag(collector), cause.message.toString())
        }
    }
