package ru.syneren.youfix.ui.user

import app.user.startscreen.StartScreen
import navigation.FragmentScreen
import navigation.toScreen

/** The screen each start screen opens. */
object ScreenRoute {
    fun of(screen: StartScreen): FragmentScreen = screen.toScreen()
}
