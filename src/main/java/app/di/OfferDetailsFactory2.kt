package app.di

import app.api.request.ApiUseCase
import app.category.state.OfferSchemaEditor
import app.category.state.OfferSchemaRepository
import app.category.state.SchemaStateProvider
import app.category2.UpdateOfferSchemaLibraryUseCase
import app.offer.creation.GetOfferCreationSchemaUseCase
import app.offer.creation.OfferTemplateLoader
import app.offer.creation.OfferTemplateLoaderImpl
import app.user.auth.UserAuthDao
import jm.n_2

/**
 * Exposes the offer creation schema use case as an OfferTemplateLoader.
 */
object OfferDetailsFactory2 : (n_2) -> OfferTemplateLoader {

    /**
     * The repository is created here by wrapping the API dependencies in OfferTemplateLoaderImpl,
     * so each call makes a new wrapper. Every other argument comes straight from the container.
     */
    override fun invoke(container: n_2): OfferTemplateLoader {
        // The argument names are the constructor's parameter names; the requested classes decide
        // which binding is fetched for each one.
        return GetOfferCreationSchemaUseCase(
            offerCreationRepository = OfferTemplateLoaderImpl(container.d().c(om.d_2(om.r_2.d(OfferCategoryKey().a()), ApiUseCase.Dependencies::class.java), null)),
            editUserScreenUseCase = container.d().c(om.d_2(om.r_2.d(OfferPriceKey().a()), OfferSchemaRepository::class.java), null),
            updateOfferSchemaRepository = container.d().c(om.d_2(om.r_2.d(OfferLocationKey().a()), SchemaStateProvider::class.java), null),
            userNameUseCase = container.d().c(om.d_2(om.r_2.d(OfferImagesKey().a()), UpdateOfferSchemaLibraryUseCase::class.java), null),
            userPhoneUseCase = container.d().c(om.d_2(om.r_2.d(OfferContactKey().a()), OfferSchemaEditor::class.java), null),
            userLocationUseCase = container.d().c(om.d_2(om.r_2.d(OfferTagsKey().a()), UserAuthDao::class.java), null)
        )
    }

    /**
     * Key for the API dependencies given to OfferTemplateLoaderImpl.
     */
    class OfferCategoryKey: om.o_2<ApiUseCase.Dependencies>()

    /**
     * Key for the schema repository lookup.
     */
    class OfferPriceKey: om.o_2<OfferSchemaRepository>()

    /**
     * Key for the schema state provider lookup.
     */
    class OfferLocationKey: om.o_2<SchemaStateProvider>()

    /**
     * Key for the schema library update use case lookup.
     */
    class OfferImagesKey: om.o_2<UpdateOfferSchemaLibraryUseCase>()

    /**
     * Key for the schema editor lookup.
     */
    class OfferContactKey: om.o_2<OfferSchemaEditor>()

    /**
     * Key for the user auth DAO lookup.
     */
    class OfferTagsKey: om.o_2<UserAuthDao>()
}
