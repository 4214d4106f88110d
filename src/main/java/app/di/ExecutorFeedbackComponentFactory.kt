package app.di

import app.review.feedback.ExecutorFeedbackPresenter
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2
import app.ui.base.BasePresenter
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment

/**
 * Builds the presenter for the feedback screen; params come from the caller, while the other two
 * arguments are resolved from the container.
 */
internal object ExecutorFeedbackComponentFactory : (n_2, ExecutorFeedbackFragment.Params) -> ExecutorFeedbackPresenter{
    override operator fun invoke(
        context: n_2,
        params: ExecutorFeedbackFragment.Params
    ): ExecutorFeedbackPresenter {
        return ExecutorFeedbackPresenter(
            context.instance<BasePresenter.Dependencies>(),
            params,
            context.instance()
        )
    }
}
