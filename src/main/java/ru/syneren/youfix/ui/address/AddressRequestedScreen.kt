/*
 * Serializable Cicerone screen whose key is supplied by the caller.
 */
package ru.syneren.youfix.ui.address

import kotlinx.serialization.Serializable
import com.github.terrakok.cicerone.Screen

@Serializable
data class AddressRequestedScreen(
    override val screenKey: String
) : Screen
