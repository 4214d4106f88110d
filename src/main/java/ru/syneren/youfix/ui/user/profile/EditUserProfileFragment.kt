package ru.syneren.youfix.ui.user.profile

import androidx.fragment.app.Fragment
import app.listing.FragmentBinding
import app.ui.base.ScreenArgs
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.entity.model.User

/**
 * The profile editing screen the profile opens with the user and the executor's categories.
 */
class EditUserProfileFragment : Fragment(R.layout.fragment_edit_user_profile),
    ScreenArgs<EditUserProfileFragment.Args> {

    @Serializable
    class Args(val user: User, val categories: List<Category>) : FragmentBinding<EditUserProfileFragment>()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override val fragment: Fragment get() = this

    override var argsValue: Args? = null
}
