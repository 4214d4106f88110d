/*
 * Builds an ExecutorFeedbackPresenter from shared presenter dependencies resolved through Kodein,
 * plus the fragment Params that the caller hands in directly instead of having them looked up.
 */
package app.di

import app.review.feedback.ExecutorFeedbackPresenter
import org.kodein.di.instance
import org.kodein.di.DirectDI
import app.ui.base.BasePresenter
import ru.syneren.youfix.ui.review.updated.feedback.ExecutorFeedbackFragment

internal object ExecutorFeedbackComponentFactory : (DirectDI, ExecutorFeedbackFragment.Params) -> ExecutorFeedbackPresenter{
    override operator fun invoke(
        context: DirectDI,
        params: ExecutorFeedbackFragment.Params
    ): ExecutorFeedbackPresenter {
        // This instance() call has no explicit type, so the type is inferred from the presenter's
        // third constructor parameter and Kodein resolves a binding for that type.
        return ExecutorFeedbackPresenter(
            context.instance<BasePresenter.Dependencies>(),
            params,
            context.instance()
        )
    }
}
