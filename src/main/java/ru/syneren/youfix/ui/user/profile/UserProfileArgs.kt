package ru.syneren.youfix.ui.user.profile

import kotlinx.serialization.Serializable
import app.ui.base.ScreenArgs
import app.profile.UserProfileFragment

/**
 * Carries no data; it only names the profile screen.
 */
@Serializable
class UserProfileArgs : ScreenArgs<UserProfileFragment>()
