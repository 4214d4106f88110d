/*
 * Builds a complaint request for one offer from its complaint texts, the udidProvider text, the
 * required auth token and the offer id, and turns a success reply into Unit.
 */
package app.complaint

import app.api.request.ApiUseCase.Dependencies
import app.api.request.ComplaintRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestCreateComplaint
import ru.syneren.youfix.api.model.Success

/**
 * Пожаловаться на предложение
 */
class ComplainAboutOfferWork(
    override val dependencies: Dependencies,
    private val authDao: UserAuthDao,
    private val udidProvider: TextProvider
) : ComplaintRequest<Unit, ComplainAboutOfferParams>() {

    override fun dependencies() = dependencies

    override suspend fun buildRequestParams(params: ComplainAboutOfferParams) = params.run {
        // The body holds only the complaint strings; the offer id travels separately as the last
        // Params argument.
        Params(RequestCreateComplaint(params.complaints),
            udidProvider.text, authDao.requireToken(), offerId)
    }

    /**
     * Callers learn only that the request succeeded, not anything from the reply body.
     */
    override suspend fun transform(result: Success, params: ComplainAboutOfferParams) = Unit
}
