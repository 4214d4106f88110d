package ru.syneren.youfix.ui.base.navigation

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.AppNavigator

/**
 * Puts the router's screens into one container of the activity; a commands listener, while set,
 * hears of each batch of commands once it is applied.
 */
open class ContainerNavigator(
    activity: FragmentActivity,
    containerId: Int,
    fragmentManager: FragmentManager = activity.supportFragmentManager
) : AppNavigator(activity, containerId, fragmentManager) {

    private var commandsListener: (() -> Unit)? = null

    fun setCommandsListener(listener: () -> Unit) {
        commandsListener = listener
    }

    fun clearCommandsListener() {
        commandsListener = null
    }

    override fun applyCommands(commands: Array<out Command>) {
        super.applyCommands(commands)
        commandsListener?.invoke()
    }
}
