package common

import org.threeten.bp.Period

/**
 * Rules of an offer the user takes part in.
 */
object OwnOffer {
    /** How long after the warranty ends the parties may still call each other. */
    val period: Period = Period.ofDays(30)
}
