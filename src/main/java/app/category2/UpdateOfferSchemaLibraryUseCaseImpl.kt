/*
 * Refreshes the offer templates with a conditional request and reports the outcome through a
 * shared schema state. invoke() sets Loading, sends the stored tag, and on Modified saves the
 * templates and then the new tag. NotModified changes nothing, and both paths end in Done. A
 * failure ends in Done only when it is a network error and templates are already stored; otherwise
 * it ends in Error.
 */
package app.category2

import app.base.NetworkErrorPredicates
import app.category.state.NamedEntity
import app.category.state.OfferSchemaRepository
import app.category.state.SchemaStateHolder
import app.category.state.SchemaStateProvider
import app.common2.Logger2
import java.util.concurrent.CancellationException

class UpdateOfferSchemaLibraryUseCaseImpl(
    private val getAllTemplatesRequest: GetAllTemplatesRequest,
    private val eTagDao: NamedEntity,
    private val schemaLibrarySource: SchemaStateHolder,
    private val templateRepository: OfferSchemaRepository,
    loggerFactory: Logger2.LoggerFactory,
) : UpdateOfferSchemaLibraryUseCase {

    private val logger by lazy {
        loggerFactory.forClass(this::class)
    }

    override suspend operator fun invoke() {
        schemaLibrarySource.state.value = SchemaStateProvider.SchemaState.Loading
        val schemaState = schemaLibrarySource.state

        val schemaResult = try {
            val allTemplatesResult = getAllTemplatesRequest(
                GetAllTemplatesRequest.Params(eTagDao.name)
            )
            when (allTemplatesResult) {
                is GetAllTemplatesRequest.GetAllTemplatesResult.Modified -> {
                    templateRepository.updateWith(allTemplatesResult.templates)
                    // The tag is written after updateWith, so if saving fails, the old tag remains
                    // and the next call fetches again.
                    eTagDao.name = allTemplatesResult.eTag
                }
                GetAllTemplatesRequest.GetAllTemplatesResult.NotModified -> {
                    // do nothing
                }
            }
            SchemaStateProvider.SchemaState.Done
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming an Error
            // state.
            throw error
        } catch (error: Throwable) {
            logger.error(error)
            // For example, a network error with templates already stored gives Done; the same
            // error with an empty repository, or any non-network error, gives Error.
            if (NetworkErrorPredicates.predicate(error) && !templateRepository.isEmpty()) {
                SchemaStateProvider.SchemaState.Done
            } else {
                SchemaStateProvider.SchemaState.Error(error)
            }
        }
        schemaState.value = schemaResult
    }
}
