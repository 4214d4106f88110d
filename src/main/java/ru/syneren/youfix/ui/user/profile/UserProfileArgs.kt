/*
 * Declares argument-free, serializable navigation args bound to UserProfileFragment.
 */
package ru.syneren.youfix.ui.user.profile

import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.profile.UserProfileFragment

@Serializable
class UserProfileArgs : FragmentBinding<UserProfileFragment>()
