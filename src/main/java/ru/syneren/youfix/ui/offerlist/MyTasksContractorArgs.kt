package ru.syneren.youfix.ui.offerlist

import kotlinx.serialization.Serializable
import app.ui.base.ScreenArgs

/**
 * When no tab is given, the screen opens on the CURRENT tab.
 */
@Serializable
class MyTasksContractorArgs(val openedTab: MyTasksContractorView.TaskTab = MyTasksContractorView.TaskTab.CURRENT) : ScreenArgs<MyTasksContractorFragment>()
