/*
 * Issues an AddressDeleteRequest for the Int given to load and discards the Success reply, so load
 * yields Unit. The request carries the udidProvider text, the current token and that Int.
 */
package address.usecase

import app.api.request.AddressDeleteRequest
import app.api.request.ApiUseCase
import app.base.DataLoader
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.Success

class AddressConfirmationUseCase(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : AddressDeleteRequest<Unit, Int>(), DataLoader<Unit, Int> {
    
    override fun dependencies() = dependencies

    /**
     * The reply body is ignored; a call that returns without throwing is the only result.
     */
    override suspend fun transform(result: Success, params: Int) {}

    override suspend fun buildRequestParams(params: Int): AddressDeleteRequest.Params {
        // Positional order here is udid, token, then the Int input.
        return Params(udidProvider.text, userAuthDao.requireToken(), params)
    }
}
