/*
 * Declares an AvatarViewModel implementation with no members of its own.
 */
package ru.syneren.youfix.ui.offer.onboarding

import offer.onboarding.AvatarViewModel

class DefaultCallbacks: AvatarViewModel
