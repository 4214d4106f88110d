package app.offer.creation

import org.threeten.bp.Duration

// Sum of the trying duration and the delay before the task is deleted
fun LocalOfferTaskTimeout.totalTimeout(): Duration = tryingDuration.plus(deleteTaskDelay)
