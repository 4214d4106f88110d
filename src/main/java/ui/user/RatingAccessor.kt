/*
 * Maps a ProfileView to a read-write reference bound to its nullable rating.
 */
package ui.user

import kotlin.reflect.KMutableProperty0

private object RatingAccessor : (ProfileView) -> KMutableProperty0<Double?> {
    override fun invoke(receiver: ProfileView): KMutableProperty0<Double?> = receiver::rating
}
