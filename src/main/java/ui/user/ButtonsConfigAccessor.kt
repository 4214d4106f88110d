/*
 * Maps a ProfileView to a read-write reference bound to its buttonsConfig property.
 */
package ui.user

import kotlin.reflect.KMutableProperty0

private object ButtonsConfigAccessor : (ProfileView) -> KMutableProperty0<ButtonsConfig> {
    override fun invoke(receiver: ProfileView): KMutableProperty0<ButtonsConfig> =
        receiver::buttonsConfig
}
