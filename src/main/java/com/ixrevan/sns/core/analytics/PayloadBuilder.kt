package com.ixrevan.sns.core.analytics

/**
 * Closing step before sending; the builder stores the payload and hands itself back as the
 * sendable event.
 */
interface PayloadBuilder {
    fun withPayload(payload: Map<String, Any>): SendableEvent
    fun withPairs(vararg pairs: Pair<String, Any>): SendableEvent

    /**
     * Use only when payload is truly empty or if this is a simple event
     * @see withPayload
     * @see withPairs
     */
    fun asSendable(): SendableEvent
}
