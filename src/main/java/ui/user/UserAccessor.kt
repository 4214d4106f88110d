/*
 * Maps a ProfileView to a read-write reference bound to its nullable user.
 */
package ui.user

import kotlin.reflect.KMutableProperty0

private object UserAccessor : (ProfileView) -> KMutableProperty0<User2?> {
    override fun invoke(receiver: ProfileView): KMutableProperty0<User2?> = receiver::user
}
