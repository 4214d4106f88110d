/*
 * Picks the offer template for a category from several sources, preferring the locally held schema
 * library and otherwise deferring to the wrapped OfferTemplateLoader. Without an access token it
 * goes straight to the wrapped loader. With a token, the shared library state decides the path: it
 * may start a library update, wait for loading to end, or read the library directly. A library
 * miss then tries the base schema from OfferSchemaEditor before falling back to the wrapped
 * loader.
 */
package app.offer.creation

import app.category.state.OfferSchemaEditor
import app.category.state.OfferSchemaRepository
import app.base.invoke
import app.category.state.OfferSchemaRepository.SchemaResult
import app.category.state.SchemaStateProvider.SchemaState
import app.category.state.SchemaStateProvider
import app.category.state.validIdOrNull
import app.category2.UpdateOfferSchemaLibraryUseCase
import app.user.auth.UserAuthDao
import kotlinx.coroutines.flow.first
import ru.syneren.youfix.domain.category.data.LibraryOfferSchema

/**
 * Wraps a fallback OfferTemplateLoader and prefers the locally stored schema library, falling back
 * to the wrapped loader when the library has no usable schema.
 */
internal class GetOfferCreationSchemaUseCase(
    private val getOfferCreationSchema: OfferTemplateLoader,
    private val schemaLibraryRepository: OfferSchemaRepository,
    private val schemaLibraryStateSource: SchemaStateProvider,
    private val updateOfferSchemaLibraryUseCase: UpdateOfferSchemaLibraryUseCase,
    private val baseOfferSchemaDao: OfferSchemaEditor,
    private val authDao: UserAuthDao,
) : OfferTemplateLoader {

    override suspend fun load(
        params: OfferTemplateLoader.Params
    ): OfferTemplateLoader.Result {
        // A null token skips the library entirely, so logged-out users always get the wrapped
        // loader's result.
        val token = authDao.accessToken
        return if (token == null) {
            loadSchema(params.categoryId)
        } else {
            when (schemaLibraryStateSource.state.value) {
                is SchemaState.Idle, is SchemaState.Error -> {
                    // The update is started before waiting so that an idle or failed library gets
                    // a chance to load; if the state is still not Loading when checked, the wait
                    // returns at once.
                    updateOfferSchemaLibraryUseCase()
                    handleLoadingState(params.categoryId)
                }
                is SchemaState.Loading -> handleLoadingState(params.categoryId)
                is SchemaState.Done -> handleSuccessState(params.categoryId)
            }
        }
    }

    private suspend fun handleLoadingState(categoryId: Int): OfferTemplateLoader.Result {
        // Suspends until the schema library is no longer loading
        val state = schemaLibraryStateSource.state.first { it !is SchemaState.Loading }

        return when (state) {
            is SchemaState.Idle, is SchemaState.Error -> loadSchema(categoryId)
            is SchemaState.Done -> handleSuccessState(categoryId)
            SchemaState.Loading -> error("Cycle handling state!")
        }
    }

    private suspend fun handleSuccessState(categoryId: Int): OfferTemplateLoader.Result {
        val schemaResult = schemaLibraryRepository.getSchemaByCategoryId(categoryId)
        return when (schemaResult) {
            is SchemaResult.Found -> toSchemaResult(schemaResult.schema)
            // Example: category 5 missing from the library with a null base schema ends in the
            // wrapped loader called with Params(5).
            SchemaResult.NoSchemaId, SchemaResult.NotFound -> {
                baseOfferSchemaDao.schema
                    ?.let { schema -> toSchemaResult(schema) }
                    ?: loadSchema(categoryId)
            }
        }
    }

    private suspend fun loadSchema(categoryId: Int): OfferTemplateLoader.Result {
        return getOfferCreationSchema(OfferTemplateLoader.Params(categoryId))
    }

    /**
     * The id goes through validIdOrNull, so the result may carry a null id even when the library
     * schema is found.
     */
    private fun toSchemaResult(schema: LibraryOfferSchema): OfferTemplateLoader.Result =
        OfferTemplateLoader.Result(
            id = schema.validIdOrNull,
            components = schema.components,
            chooseCommunicationType = schema.chooseCommunicationType,
            sig = schema.sig,
        )
}
