/*
 * Attaches a Google account, then refetches the user and updates its cache; if the attach call
 * throws, the refetch is skipped.
 */
package app.social.google

import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase

class AttachGoogleUseCaseImpl(
    private val attachGoogleRequest: AttachGoogleRequest,
    private val getUserAndUpdateCacheUseCase: GetUserAndUpdateCacheUseCase
) : AttachGoogleUseCase {
    override suspend fun load(params: AttachGoogleUseCase.Params) {
        attachGoogleRequest(params.account)
        getUserAndUpdateCacheUseCase.loadWithoutParams()
    }
}
