package ru.syneren.youfix.ui.user.notifications

import androidx.fragment.app.Fragment
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R

/**
 * The user menu's urgent notifications screen; its args carry no state.
 */
class UrgentNotificationListFragment : Fragment(R.layout.fragment_urgent_notification_list),
    ScreenArgs<UrgentNotificationListFragment.Args> {

    @Serializable
    object Args : FragmentBinding<UrgentNotificationListFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override val fragment: Fragment get() = this

    override var argsValue: Args? = null
}
