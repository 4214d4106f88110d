package app.di

import app.ui.base.BasePresenter
import jm.n_2
import melteto.AttachedFilesPresenter

/**
 * Builds the attached files presenter, which needs only the base presenter dependencies.
 */
object CreateOfferStepFactory: (n_2) -> AttachedFilesPresenter {
    override fun invoke(container: n_2): AttachedFilesPresenter {
        // The lookup is untagged and passes its result positionally as the presenter's single
        // argument.
        return AttachedFilesPresenter(container.d().c(om.d_2(om.r_2.d(OfferDraftKey().a()), BasePresenter.Dependencies::class.java), null))
    }
    /**
     * Typed key for the base dependencies lookup.
     */
    class OfferDraftKey: om.o_2<BasePresenter.Dependencies>()
}
