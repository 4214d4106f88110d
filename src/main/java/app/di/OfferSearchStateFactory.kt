package app.di

import app.ui.base.BasePresenter
import jm.n_2
import review.StubReviewPresenter

/**
 * Builds a StubReviewPresenter whose only input is the base presenter dependencies.
 */
object OfferSearchStateFactory: (n_2) -> StubReviewPresenter {
    override fun invoke(container: n_2): StubReviewPresenter {
        return StubReviewPresenter(
            baseDependencies = container.d().c(om.d_2(om.r_2.d(SearchStateKey().a()), BasePresenter.Dependencies::class.java), null)
        )
    }
    /**
     * Typed key for the base dependencies lookup above; its type argument matches the requested
     * class.
     */
    class SearchStateKey: om.o_2<BasePresenter.Dependencies>()
}
