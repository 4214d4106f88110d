/*
 * Detaches the Google account, then refetches the user and updates its cache; if the detach call
 * throws, the refresh does not run.
 */
package app.social.google

import app.base.DataLoader
import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase

class DetachGoogle(
    private val detachGoogleRequest: DetachGoogleRequest,
    private val getUserAndUpdateCacheUseCase: GetUserAndUpdateCacheUseCase
) : DataLoader<Unit, Unit> {
    override suspend fun load(params: Unit) {
        detachGoogleRequest.loadWithoutParams()
        getUserAndUpdateCacheUseCase.loadWithoutParams()
    }
}
