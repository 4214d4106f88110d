package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.offer.creation.UpdateOfferSchemaLoader
import app.user.auth.UserAuthDao
import app.offer.format.defaultExecutionPeriod
import org.kodein.di.DirectDI

/**
 * Builds the schema update loader from the same three kinds of values as the release request, plus
 * a config.
 */
internal object OfferPublishFactory: (DirectDI) -> UpdateOfferSchemaLoader {
    override fun invoke(container: DirectDI): UpdateOfferSchemaLoader {
        // The arguments are positional. The fourth, defaultExecutionPeriod, is not looked up in
        // the container, so it cannot be replaced by a binding.
        return UpdateOfferSchemaLoader(
            container.directDI.Instance(d_2(r_2.d(PublishDraftKey().a()), ApiUseCase.Dependencies::class.java), null),
            container.directDI.Instance(d_2(r_2.d(PublishCategoryKey().a()), TextProvider::class.java), null),
            container.directDI.Instance(d_2(r_2.d(PublishImagesKey().a()), UserAuthDao::class.java), null),
            defaultExecutionPeriod
        )
    }
    /**
     * Key for the first positional argument, separate from the release request's key of the same
     * type.
     */
    class PublishDraftKey: o_2<ApiUseCase.Dependencies>()
    /**
     * Key for the text provider argument.
     */
    class PublishCategoryKey: o_2<TextProvider>()
    /**
     * Key for the user auth DAO argument.
     */
    class PublishImagesKey: o_2<UserAuthDao>()
}
