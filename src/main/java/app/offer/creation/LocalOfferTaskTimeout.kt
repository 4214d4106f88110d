/*
 * Holds how long a local offer task is tried and its deletion delay.
 */
package app.offer.creation

import org.threeten.bp.Duration

data class LocalOfferTaskTimeout(
    val tryingDuration: Duration,
    val deleteTaskDelay: Duration
)
