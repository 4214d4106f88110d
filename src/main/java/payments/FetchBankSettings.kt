/*
 * Loads the bank launch settings using the user's auth token. It reduces the response to the
 * overdraft limit and the minimal top-up amount.
 */
package payments

import app.api.request.ApiUseCase
import app.api.request.BankLaunchSettingsRequest
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.BankLaunchSettings

class FetchBankSettings(
    override val dependencies: ApiUseCase.Dependencies,
    private val userAuthDao: UserAuthDao
) : BankLaunchSettingsRequest<FetchBankSettings.Result, Unit>() {

    override fun dependencies(): ApiUseCase.Dependencies = dependencies

    override suspend fun transform(result: BankLaunchSettings, params: Unit): Result {
        return Result(result.overdraftLimit, result.minimalTopupAmount)
    }

    override suspend fun buildRequestParams(params: Unit): BankLaunchSettingsRequest.Params {
        return BankLaunchSettingsRequest.Params(userAuthDao.requireToken())
    }

    /**
     * Both values stay nullable, so a setting missing from the response is passed on as null
     * rather than replaced by a default.
     */
    data class Result(val overdraftLimit: Int?, val minimalTopupAmount: Int?)
}
