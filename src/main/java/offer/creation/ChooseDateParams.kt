/*
 * Date picker bounds as two instants plus the day initially selected.
 */
package offer.creation

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

data class ChooseDateParams(
    val minDate: Instant,
    val maxDate: Instant,
    val defaultDate: LocalDate
)
