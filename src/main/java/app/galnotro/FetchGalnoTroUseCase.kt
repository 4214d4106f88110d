/*
 * Fetches the user's GalnoTro record and converts the response into a NaturalPerson or a
 * LegalPerson. Each request is built from the current udid text and the stored auth token.
 */
package app.galnotro

import app.api.request.ApiUseCase
import app.api.request.GalnoTroRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.ResponseGalnoTro
import ru.syneren.youfix.entity.user.galnotro.GalnoTro

internal class FetchGalnoTroUseCase constructor(
        override val dependencies: ApiUseCase.Dependencies,
        private val udidProvider: TextProvider,
        private val userAuthDao: UserAuthDao
) : GalnoTroRequest<GalnoTro?, Unit>(), OwnGalnoTroUseCase {

    /**
     * The when covers both response types with no else branch. requireNotNull throws
     * IllegalArgumentException on any missing field, so a partial INDIVIDUAL or LEGAL response
     * fails instead of returning null.
     */
    override suspend fun transform(result: ResponseGalnoTro, params: Unit): GalnoTro? {
        return when (result.type) {
            ResponseGalnoTro.Type.INDIVIDUAL -> GalnoTro.NaturalPerson(
                    requireNotNull(result.firstName),
                    requireNotNull(result.lastName),
                    requireNotNull(result.rfc),
                    requireNotNull(result.postalCode)
            )
            ResponseGalnoTro.Type.LEGAL -> GalnoTro.LegalPerson(
                    requireNotNull(result.legalName),
                    requireNotNull(result.rfc),
                    requireNotNull(result.postalCode)
            )
        }

    }

    /**
     * The udid and token are read anew each time request params are built.
     */
    override suspend fun buildRequestParams(params: Unit): Params =
            Params(udidProvider.text, userAuthDao.requireToken())
}
