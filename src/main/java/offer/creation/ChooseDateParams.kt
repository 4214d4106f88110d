package offer.creation

import bn.d_2
import bn.e_2

/**
 * minDate and maxDate bound the picker; defaultDate is the one shown first.
 */
data class ChooseDateParams(
    val minDate: d_2,
    val maxDate: d_2,
    val defaultDate: e_2
)
