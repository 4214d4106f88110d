/*
 * Serializable navigation arguments with no fields, bound to MineRenNumberFragment.
 */
package ru.syneren.youfix.ui.auth

import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import mineren.MineRenNumberFragment

@Serializable
class MineRenNumberArgs : FragmentBinding<MineRenNumberFragment>()
