/*
 * Produces an OfferTemplateLoader by nesting one loader inside another. An OfferTemplateLoaderImpl
 * built from ApiUseCase.Dependencies is passed as getOfferCreationSchema to
 * GetOfferCreationSchemaUseCase. That use case also receives the schema repository, schema state
 * provider, update use case, schema editor and auth DAO. Every one of these is resolved untagged
 * at invoke time through its own nested o_2 key, and callers see only the OfferTemplateLoader
 * type.
 */
package app.di

import app.typetoken.r_2
import app.typetoken.d_2
import app.typetoken.o_2
import app.api.request.ApiUseCase
import app.category.state.OfferSchemaEditor
import app.category.state.OfferSchemaRepository
import app.category.state.SchemaStateProvider
import app.category2.UpdateOfferSchemaLibraryUseCase
import app.offer.creation.GetOfferCreationSchemaUseCase
import app.offer.creation.OfferTemplateLoader
import app.offer.creation.OfferTemplateLoaderImpl
import app.user.auth.UserAuthDao
import org.kodein.di.DirectDI

object OfferDetailsFactory2 : (DirectDI) -> OfferTemplateLoader {

    /**
     * The inner OfferTemplateLoaderImpl is constructed directly on each call, not looked up, so no
     * binding can replace it.
     */
    override fun invoke(container: DirectDI): OfferTemplateLoader {
        return GetOfferCreationSchemaUseCase(
            getOfferCreationSchema = OfferTemplateLoaderImpl(container.directDI.Instance(d_2(r_2.d(OfferCategoryKey().a()), ApiUseCase.Dependencies::class.java), null)),
            schemaLibraryRepository = container.directDI.Instance(d_2(r_2.d(OfferPriceKey().a()), OfferSchemaRepository::class.java), null),
            schemaLibraryStateSource = container.directDI.Instance(d_2(r_2.d(OfferLocationKey().a()), SchemaStateProvider::class.java), null),
            updateOfferSchemaLibraryUseCase = container.directDI.Instance(d_2(r_2.d(OfferImagesKey().a()), UpdateOfferSchemaLibraryUseCase::class.java), null),
            baseOfferSchemaDao = container.directDI.Instance(d_2(r_2.d(OfferContactKey().a()), OfferSchemaEditor::class.java), null),
            authDao = container.directDI.Instance(d_2(r_2.d(OfferTagsKey().a()), UserAuthDao::class.java), null)
        )
    }

    /**
     * Keys serve the argument whose type they carry, not the one their name suggests; for example,
     * OfferPriceKey feeds schemaLibraryRepository and OfferTagsKey feeds authDao.
     */
    class OfferCategoryKey: o_2<ApiUseCase.Dependencies>()

    class OfferPriceKey: o_2<OfferSchemaRepository>()

    class OfferLocationKey: o_2<SchemaStateProvider>()

    class OfferImagesKey: o_2<UpdateOfferSchemaLibraryUseCase>()

    class OfferContactKey: o_2<OfferSchemaEditor>()

    class OfferTagsKey: o_2<UserAuthDao>()
}
