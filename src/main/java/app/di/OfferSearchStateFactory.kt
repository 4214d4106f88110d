/*
 * Creates a StubReviewPresenter whose single deps argument is the untagged
 * BasePresenter.Dependencies binding, looked up through the nested SearchStateKey on every invoke.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.ui.base.BasePresenter
import org.kodein.di.DirectDI
import review.StubReviewPresenter

object OfferSearchStateFactory: (DirectDI) -> StubReviewPresenter {
    override fun invoke(container: DirectDI): StubReviewPresenter {
        return StubReviewPresenter(
            deps = container.directDI.Instance(d_2(r_2.d(SearchStateKey().a()), BasePresenter.Dependencies::class.java), null)
        )
    }
    class SearchStateKey: o_2<BasePresenter.Dependencies>()
}
