/*
 * Maps a ProfileView to a read-write reference bound to its isUserAuthorized flag.
 */
package ui.user

import kotlin.reflect.KMutableProperty0

private object UserAuthorizedAccessor : (ProfileView) -> KMutableProperty0<Boolean> {
    override fun invoke(receiver: ProfileView): KMutableProperty0<Boolean> = receiver::isUserAuthorized
}
