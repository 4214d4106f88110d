/*
 * Handles each server socket message. A disconnect triggers a reconnect, and a ping is ignored.
 * Document, applicant and review updates first store the payload key in the repository's keeper
 * when one is present. A document update then reconnects, an applicant update refreshes all data,
 * and a review update does both. Any other message is logged as dropped.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.data.model.SNSMessage
import kotlinx.coroutines.launch

    internal class SocketEventsFlowLambda(private val repository: DataRepositoryImpl) : suspend (SNSMessage.ServerMessage) -> Unit {

        override suspend fun invoke(message: SNSMessage.ServerMessage) {
            Logger.debug(logTag(repository), "Socket event: $message")
            when(message) {
                is SNSMessage.ServerMessage.Disconnected -> {
                    repository.reconnect()
                }
                is SNSMessage.ServerMessage.DocumentUpdated -> {
                    message.payload?.key?.let { repository.keeper.store(it) }
                    repository.reconnect()
                }
                is SNSMessage.ServerMessage.Ping -> { }
                is SNSMessage.ServerMessage.ApplicantUpdated -> {
                    message.payload?.key?.let { repository.keeper.store(it) }
                    // The refresh runs on the repository's own scope and dispatcher, so this
                    // handler returns without waiting for it.
                    repository.scope.launch(repository.dispatcher) { repository.refreshAll(this) }
                }
                is SNSMessage.ServerMessage.ReviewUpdated -> {
                    message.payload?.key?.let { repository.keeper.store(it) }
                    repository.scope.launch(repository.dispatcher) { repository.refreshAll(this) }
                    // This reconnect starts right after the refresh is launched and does not wait
                    // for it to finish.
                    repository.reconnect()
                }
                else -> Logger.info(logTag(repository), "Dropped")
            }
        }
    }
