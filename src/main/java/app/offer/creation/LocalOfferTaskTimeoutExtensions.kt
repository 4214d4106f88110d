package app.offer.creation

import bn.c_2

// Sum of the trying duration and the delay before the task is deleted
fun LocalOfferTaskTimeout.totalTimeout(): c_2 = tryingDuration.w(deleteTaskDelay)
