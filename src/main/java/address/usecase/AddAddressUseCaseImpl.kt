/*
 * Sends a FullAddress to the server through the AddAddressRequest base class and maps the
 * ResponseAddress reply back into a FullAddress. The base class asks buildRequestParams for the
 * request body, the udidProvider text and the auth token, then passes the reply to transform. The
 * request fields and the token are read fresh on each call rather than cached.
 */
package address.usecase

import app.api.request.AddAddressRequest
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.mapping.toFullAddress
import app.mapping.toRequestAddressAdd
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseAddress
import ru.syneren.youfix.entity.model.address.FullAddress

class AddAddressUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : AddAddressRequest<FullAddress, FullAddress>(), AddAddressUseCase {
    
    /**
     * Supplies the constructor-injected dependencies to the base request machinery.
     */
    override fun dependencies() = dependencies

    override suspend fun transform(result: ResponseAddress, params: FullAddress) = result.toFullAddress()

    /**
     * The input address is converted to the request shape before sending.
     */
    override suspend fun buildRequestParams(params: FullAddress): Params {
        val udid = udidProvider.text
        return Params(
            params.toRequestAddressAdd(),
            udid,
            authorization = userAuthDao.requireToken()
        )
    }
}
