package offer.creation

import org.threeten.bp.Instant as d_2
import org.threeten.bp.LocalDate as e_2

/**
 * minDate and maxDate bound the picker; defaultDate is the one shown first.
 */
data class ChooseDateParams(
    val minDate: d_2,
    val maxDate: d_2,
    val defaultDate: e_2
)
