package address.usecase

import app.api.request.ApiUseCase
import app.api.request.OffersAddressesRequest
import app.common2.TextProvider
import app.mapping.toFullAddressFromOffers
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseOffersAddresses
import ru.syneren.youfix.entity.model.UserAddress

/**
 * Fetches the user's addresses from the offers endpoint with device identifier and auth token.
 */
class GetUserAddressesUseCaseImpl(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : OffersAddressesRequest<List<UserAddress>, Unit>(), GetUserAddressesUseCase {
    
    override fun dependencies() = dependencies

    /**
     * Preserves server order and keeps each address's default flag alongside the mapped
     * FullAddress.
     */
    override suspend fun mapAddresses(
        result: ResponseOffersAddresses,
        params: Unit
    ) = result.addresses.map {
        UserAddress(
            it.toFullAddressFromOffers(), it.isDefault
        )
    }

    override suspend fun buildRequest(params: Unit): OffersAddressesParams {
        // Fails through requireToken if no auth token is stored.
        return OffersAddressesParams(udidProvider.getText(), requireToken(userAuthDao))
    }
}
