package app.offer.creation

import org.threeten.bp.Duration as c_2

// Sum of the trying duration and the delay before the task is deleted
fun LocalOfferTaskTimeout.totalTimeout(): c_2 = tryingDuration.plus(deleteTaskDelay)
