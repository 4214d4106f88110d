/*
 * Fetches the offers-addresses response for the current user and turns each entry into a
 * UserAddress that pairs the mapped FullAddress with its isUserAddress flag. The request carries
 * only the udidProvider text and the token, because the Unit input adds nothing.
 */
package address.usecase

import app.api.request.ApiUseCase
import app.api.request.OffersAddressesRequest
import app.common2.TextProvider
import app.mapping.toFullAddressFromOffers
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOffersAddresses
import ru.syneren.youfix.entity.model.UserAddress

class GetUserAddressesUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OffersAddressesRequest<List<UserAddress>, Unit>(), GetUserAddressesUseCase {
    
    override fun dependencies() = dependencies

    override suspend fun transform(
        result: ResponseOffersAddresses,
        params: Unit
    ) = result.addresses.map {
        UserAddress(
            it.toFullAddressFromOffers(), it.isUserAddress
        )
    }

    override suspend fun buildRequestParams(params: Unit): Params {
        // Both values are read on every call, so the token in use at request time is sent.
        return Params(udidProvider.text, userAuthDao.requireToken())
    }
}
