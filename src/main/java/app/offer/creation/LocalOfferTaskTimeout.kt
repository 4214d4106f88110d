package app.offer.creation

import org.threeten.bp.Duration as c_2

/**
 * Timing for a local offer task; totalTimeout combines both values.
 */
data class LocalOfferTaskTimeout(
    val tryingDuration: c_2,
    val deleteTaskDelay: c_2
)
