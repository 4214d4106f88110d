/*
 * Links a Facebook profile to the signed-in account: buildRequestParams wraps the given id, names
 * and optional email with the device id and auth token, and transform drops the Success reply, so
 * a load yields Unit.
 */
package facebook

import app.api.request.FacebookAddRequest as AddFacebookEndpoint
import app.api.request.ApiUseCase
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import app.common2.TextProvider
import app.base.DataLoader
import ru.syneren.youfix.api.model.RequestFacebookAdd
import ru.syneren.youfix.api.model.Success

/**
 * Привязка профиля фейсбук к аккаунту
 */
class AttachFacebookRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val udidProvider: TextProvider,
    private val userAuthDao: UserAuthDao
) : AddFacebookEndpoint<Unit, AttachFacebookRequest.AttachFacebookParams>(),
    DataLoader<Unit, AttachFacebookRequest.AttachFacebookParams> {

    override suspend fun transform(result: Success, params: AttachFacebookParams) = Unit

    override suspend fun buildRequestParams(params: AttachFacebookParams): Params {
        val udid = udidProvider.text
        // The device id and token are read on every build, not at construction, so each request
        // uses the current session.
        val token = userAuthDao.requireToken()
        // The arguments are positional, so the three Strings would swap silently if
        // RequestFacebookAdd reordered its parameters.
        val body = RequestFacebookAdd(params.facebookId, params.firstName, params.lastName, params.email)
        return Params(body, udid, token)
    }

    data class AttachFacebookParams(
        val facebookId: String,
        val firstName: String,
        val lastName: String,
        val email: String?
    ) {
        override fun toString() =
            "Params(facebookId=$facebookId, firstName=$firstName, lastName=$lastName, email=$email)"
    }
}
