/*
 * Fragment that meets the ScreenArgs contract by supplying a serializer for its Args, itself as
 * the fragment, and a mutable slot for the Args value.
 */
package ru.syneren.youfix.ui.review

import androidx.fragment.app.Fragment
import app.ui.base.ScreenArgs
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.listing.FragmentBinding

/**
 * Представление выбора контрагента для последующего оставления отзыва о нем.
 * */
class SelectExecutorToReviewFragment : Fragment(), ScreenArgs<SelectExecutorToReviewFragment.Args> {

    /**
     * Evaluated on every access rather than stored in a field.
     */
    override val argsSerializer: KSerializer<Args> get() = Args.serializer()
    /**
     * Returns this same fragment instance.
     */
    override val fragment: Fragment get() = this
    /**
     * Starts as null, and nothing in this class assigns it, so readers must handle the null case.
     */
    override var argsValue: Args? = null

    /**
     * Входные параметры экрана.
     * */
    @Serializable
    data class Args(
        val params: MakeReviewParams
    ) : FragmentBinding<SelectExecutorToReviewFragment>()
}
