/*
 * Refreshes the stored base offer schema with a conditional request. The stored name is sent as
 * the ETag, and only a Modified result writes a new ETag and schema back.
 */
package app.category2

import app.category.state.OfferSchemaEditor

internal class UpdateBaseOfferSchemaUseCaseImpl(
    private val getBaseOfferSchemaRequest: GetBaseOfferSchemaRequest,
    private val baseOfferSchemaDao: OfferSchemaEditor
) : UpdateBaseOfferSchemaUseCase {

    override suspend fun update() {
        // The stored name is used as the ETag. A null value means the request carries no
        // If-None-Match header.
        when (val result = getBaseOfferSchemaRequest.invoke(GetBaseOfferSchemaRequest.Params(eTag = baseOfferSchemaDao.name))) {
            is GetBaseOfferSchemaRequest.Result.Empty -> Unit
            is GetBaseOfferSchemaRequest.Result.Modified -> {
                // The ETag is saved before the schema. A null ETag here makes the next update
                // unconditional.
                baseOfferSchemaDao.name = result.eTag
                baseOfferSchemaDao.schema = result.schema
            }
        }
    }
}
