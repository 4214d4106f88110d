/*
 * Implements AddressTransform by posting a FullAddress through AddressAddRequest and mapping the
 * ResponseAddress reply back to a FullAddress. The flow matches AddAddressUseCaseImpl, but it
 * builds AddressAddParams for a different request base class. AddExecutorAddressUseCaseImpl
 * accepts an AddressTransform such as this one and caches its result.
 */
package address.usecase

import app.api.request.AddressAddRequest
import app.api.request.ApiUseCase
import app.common2.TextProvider
import app.mapping.toFullAddress
import app.mapping.toRequestAddressAdd
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseAddress
import ru.syneren.youfix.entity.model.address.FullAddress

class SetUserAddressUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : AddressAddRequest<FullAddress, FullAddress>(), AddressTransform {
    
    override fun dependencies() = dependencies

    override suspend fun transform(result: ResponseAddress, params: FullAddress) = result.toFullAddress()

    /**
     * The body, the udidProvider text and the token are gathered on each call.
     */
    override suspend fun buildRequestParams(params: FullAddress): AddressAddParams {
        val udid = udidProvider.text
        return AddressAddParams(
            params.toRequestAddressAdd(),
            udid,
            authorization = userAuthDao.requireToken()
        )
    }
}
