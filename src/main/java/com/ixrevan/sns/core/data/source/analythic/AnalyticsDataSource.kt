package com.ixrevan.sns.core.data.source.analythic

import com.ixrevan.sns.core.data.model.SNSTrackEvents

/**
 * Sends batches of tracked events to the verification server.
 */
interface AnalyticsDataSource {
    suspend fun sendEvents(events: List<SNSTrackEvents>)
}
