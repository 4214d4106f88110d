/*
 * Has the shape of a flow onStart action: before any socket event is collected, it asks the
 * repository to reconnect and emits nothing to the collector.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.sns.core.data.model.SNSMessage
import kotlinx.coroutines.flow.FlowCollector

    internal class SocketEventsFlowOnStartLambda(private val repository: DataRepositoryImpl) : suspend (FlowCollector<SNSMessage.ServerMessage>) -> Unit {

        override suspend fun invoke(collector: FlowCollector<SNSMessage.ServerMessage>) {
            repository.reconnect()
        }
    }
