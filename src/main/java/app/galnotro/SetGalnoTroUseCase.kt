package app.galnotro

import app.api.request.ApiUseCase
import app.api.request.SetGalnoTroRequest
import app.common2.TextProvider
import app.user.auth.UserAuthDao
import app.user.auth.requireToken
import ru.syneren.youfix.api.model.RequestSetGalnoTro
import ru.syneren.youfix.api.model.ResponseGalnoTro
import ru.syneren.youfix.entity.user.galnotro.GalnoTro

/**
 * Sends the user's fiscal data to the server, with the request shape chosen by the fiscal data
 * kind.
 */
data class SetGalnoTroUseCase constructor(
        override val dependencies: ApiUseCase.Dependencies,
        private val udidProvider: TextProvider,
        private val userAuthDao: UserAuthDao
) : SetGalnoTroRequest<Unit, GalnoTro>(), SetOwnGalnoTroUseCase {

    /**
     * The response body is ignored. A completed call is the only result.
     */
    override suspend fun transform(result: ResponseGalnoTro, params: GalnoTro) {
    }

    /**
     * Each subtype fills only its own fields. Legal persons send legalName and natural persons
     * send first and last names, and both send rfc and postalCode. The when is exhaustive over the
     * two subtypes, so a new GalnoTro subtype would have to be handled here.
     */
    override suspend fun buildRequestParams(
            params: GalnoTro
    ): SetGalnoTroParams =
            SetGalnoTroParams(
                    when (params) {
                        is GalnoTro.LegalPerson -> RequestSetGalnoTro(
                                type = RequestSetGalnoTro.Type.LEGAL,
                                legalName = params.legalName,
                                rfc = params.rfc,
                                postalCode = params.postalCode
                        )
                        is GalnoTro.NaturalPerson -> RequestSetGalnoTro(
                                type = RequestSetGalnoTro.Type.INDIVIDUAL,
                                firstName = params.firstName,
                                lastName = params.lastName,
                                rfc = params.rfc,
                                postalCode = params.postalCode
                        )
                    },
                    udidProvider.text, userAuthDao.requireToken()
            )

    /**
     * This overrides the data class toString and lists only the constructor dependencies.
     */
    override fun toString(): String =
            "UpdateGalnoTroRequest(dependencies=" + dependencies + ", udidProvider=" + udidProvider +
                    ", userAuthDao=" + userAuthDao + ")"
}
