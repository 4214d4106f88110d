package ru.syneren.youfix.ui.review

import kotlinx.serialization.Serializable
import app.listing.FragmentBinding

/**
 * Представление выбора контрагента для последующего оставления отзыва о нем.
 * */
class SelectExecutorToReviewFragment {

    /**
     * Входные параметры экрана.
     * */
    @Serializable
    data class Args(
        val params: MakeReviewParams
    ) : FragmentBinding<SelectExecutorToReviewFragment>()
}
