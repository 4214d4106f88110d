package app.tasks.nav

import ru.syneren.youfix.ui.base.navigation.ContainerNavigator

/** The navigator of a tab's own container: the same container navigator. */
typealias OwnOffersTabNavigator = ContainerNavigator
