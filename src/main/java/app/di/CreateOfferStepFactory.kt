/*
 * Creates an AttachedFilesPresenter whose only argument, BasePresenter.Dependencies, is resolved
 * untagged through OfferDraftKey; creation fails with Kodein's not-found error if that binding is
 * absent.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.ui.base.BasePresenter
import org.kodein.di.DirectDI
import melteto.AttachedFilesPresenter

internal object CreateOfferStepFactory: (DirectDI) -> AttachedFilesPresenter {
    override fun invoke(container: DirectDI): AttachedFilesPresenter {
        return AttachedFilesPresenter(container.directDI.Instance(d_2(r_2.d(OfferDraftKey().a()), BasePresenter.Dependencies::class.java), null))
    }
    class OfferDraftKey: o_2<BasePresenter.Dependencies>()
}
