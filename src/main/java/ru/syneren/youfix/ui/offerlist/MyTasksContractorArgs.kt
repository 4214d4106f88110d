/*
 * Serializable navigation arguments for MyTasksContractorFragment, choosing which tab opens,
 * defaulting to CURRENT.
 */
package ru.syneren.youfix.ui.offerlist

import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import app.offers.list.MyTasksContractorFragment
import app.offers.list.TaskTab2

@Serializable
class MyTasksContractorArgs(val openedTab: TaskTab2 = TaskTab2.CURRENT) : FragmentBinding<MyTasksContractorFragment>()
