/*
 * Collects tracking events into an in-memory batch and hands each batch to the configured data
 * source. Every access to pendingEvents runs inside coroutines on one single-thread scope, so
 * send, flush and the timer never touch the list at the same moment. A batch goes out when it
 * reaches 50 events, when a caller requests a flush, or when the five-second timer fires.
 * globalState holds key-value pairs that screen tracking merges into each payload.
 */
package com.ixrevan.sns.core.analytics

import com.ixrevan.log.cacher.LogCacher
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.core.data.source.analythic.AnalyticsDataSource
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object Analytics {
    /**
     * A plain ArrayList, read and changed only inside coroutines on scope, whose single thread
     * serializes every access.
     */
    private val pendingEvents = arrayListOf<SNSTrackEvents>()
    val globalState = ConcurrentHashMap<GlobalStatePayload, String>()
    private var flushTimer: Timer? = null
    private val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    private var analyticsService: AnalyticsDataSource? = null

    var eventListener: ((SNSTrackEvents) -> Unit)? = null

    var isTrackingEnabled: Boolean
        get() = trackingEnabled
        set(value) {
            // Disabling first forces trackingEnabled to true so the TrackingDisabled event,
            // flushed at once, gets past the gate in send before tracking switches off; enabling
            // only sets the flag.
            if (!value) {
                trackingEnabled = true
                EventFactory.newEvent()
                    .withSdkEvent(SdkEvent.TrackingDisabled)
                    .withPayload(emptyMap())
                    .send(true)
            }
            trackingEnabled = value
        }

    private var trackingEnabled = true

    fun setDataSource(dataSource: AnalyticsDataSource?) {
        analyticsService = dataSource
    }

    /**
     * Queued events and globalState are kept; only the listener and the timer are dropped.
     */
    fun reset() {
        eventListener = null
        cancelFlushTimer()
    }

    private fun cancelFlushTimer() {
        flushTimer?.cancel()
        flushTimer = null
    }

    /**
     * Each send that doesn't flush recreates the timer, so a steady stream of events postpones the
     * timed flush: it fires five seconds after the latest such send, then every five seconds until
     * it is cancelled.
     */
    private fun scheduleFlushTimer() {
        if (flushTimer != null) {
            cancelFlushTimer()
        }

        flushTimer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    flush()
                }
            }, 5 * 1000L, 5 * 1000L)
        }
    }

    private fun flush() {
        // Called from the timer thread or from scope; launching onto scope keeps the
        // snapshot-and-clear off the timer thread. LogCacher is flushed even when no events are
        // pending.
        scope.launch {
            if (pendingEvents.isNotEmpty()) {
                val batch = pendingEvents.toList()
                pendingEvents.clear()
                analyticsService?.sendEvents(batch)
            }
            LogCacher.flush()
        }
    }

    fun clearGlobalState() {
        globalState.clear()
    }

    fun send(events: SNSTrackEvents, flush: Boolean) {
        // The tracking-disabled event itself still goes through
        if (!trackingEnabled && !events.activity.contains(SdkEvent.TrackingDisabled.text)) {
            return
        }
        scope.launch {
            // The listener sees every event that passes the gate, and runCatching swallows
            // anything it throws, so the event is still queued.
            eventListener?.runCatching { invoke(events) }
            pendingEvents.add(events)
            // Example: the 50th queued event triggers a flush even when flush is false.
            if (pendingEvents.size >= 50 || flush) {
                flush()
            } else {
                scheduleFlushTimer()
            }
        }
    }

    fun putGlobalState(key: GlobalStatePayload, value: String) {
        globalState[key] = value
    }

    fun removeGlobalState(key: GlobalStatePayload) {
        globalState.remove(key)
    }
}
