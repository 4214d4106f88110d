/*
 * Fetches the OffersLaunchConfig and returns it unchanged, because transform is an identity
 * mapping.
 */
package app.domain.user

import app.api.request.ApiUseCase
import app.api.request.OffersLaunchConfigRequest
import app.user.auth.UserAuthDao
import ru.syneren.youfix.api.model.OffersLaunchConfig

class GetOffersLaunchConfigRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : OffersLaunchConfigRequest<OffersLaunchConfig, Unit>(), GetOffersLaunchConfigUseCase {

    override fun dependencies(): Dependencies = dependencies

    override suspend fun buildRequestParams(params: Unit): OffersLaunchParams {
        // Unlike the other requests here, the token is read straight from accessToken rather than
        // through requireToken, and it is passed as-is.
        return OffersLaunchParams(authorization = userAuthDao.accessToken)
    }

    override suspend fun transform(result: OffersLaunchConfig, params: Unit): OffersLaunchConfig = result
}
