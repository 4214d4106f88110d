/*
 * Unlinks Facebook, then refetches the user and updates its cache, in that order; if the unlink
 * throws, the refetch is skipped.
 */
package facebook

import app.base.DataLoader
import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase

class DetachFacebookUseCase(
    private val detachFacebookRequest: DetachFacebookRequest,
    private val getUserUseCase: GetUserAndUpdateCacheUseCase
) : DataLoader<Unit, Unit> {

    override suspend fun load(params: Unit) {
        detachFacebookRequest.loadWithoutParams()
        getUserUseCase.loadWithoutParams()
    }
}
