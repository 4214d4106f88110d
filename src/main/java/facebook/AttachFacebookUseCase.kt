/*
 * Links Facebook, then refreshes the cached user. The attach call must finish first so that the
 * user fetch sees the new link, and a failure in the attach call propagates before the refresh
 * runs.
 */
package facebook

import app.base.DataLoader
import app.base.loadWithoutParams
import app.domain.user.GetUserAndUpdateCacheUseCase

class AttachFacebookUseCase(
    private val attachFacebookRequest: AttachFacebookRequest,
    private val getUserUseCase: GetUserAndUpdateCacheUseCase
) : DataLoader<Unit, AttachFacebookUseCase.AttachFacebookInput> {

    override suspend fun load(params: AttachFacebookInput) {
        attachFacebookRequest.load(params.attachFacebookParams)
        getUserUseCase.loadWithoutParams()
    }

    class AttachFacebookInput(
        val attachFacebookParams: AttachFacebookRequest.AttachFacebookParams
    )
}
