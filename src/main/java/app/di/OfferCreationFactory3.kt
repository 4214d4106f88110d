/*
 * Assembles a ReleaseOfferRequest from three untagged container lookups passed positionally, so
 * their order must follow the constructor's parameters: ApiUseCase.Dependencies, then
 * TextProvider, then UserAuthDao.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.domain.offer.ReleaseOfferRequest
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI

object OfferCreationFactory3: (DirectDI) -> ReleaseOfferRequest {
    override fun invoke(container: DirectDI): ReleaseOfferRequest {
        return ReleaseOfferRequest(
            container.directDI.Instance(d_2(r_2.d(CreationDraftKey().a()), ApiUseCase.Dependencies::class.java), null),
            container.directDI.Instance(d_2(r_2.d(CreationCategoryKey().a()), TextProvider::class.java), null),
            container.directDI.Instance(d_2(r_2.d(CreationImagesKey().a()), UserAuthDao::class.java), null)
        )
    }
    /**
     * Each key serves the argument whose type it carries: CreationDraftKey the dependencies,
     * CreationCategoryKey the TextProvider, CreationImagesKey the UserAuthDao.
     */
    class CreationDraftKey: o_2<ApiUseCase.Dependencies>()
    class CreationCategoryKey: o_2<TextProvider>()
    class CreationImagesKey: o_2<UserAuthDao>()
}
