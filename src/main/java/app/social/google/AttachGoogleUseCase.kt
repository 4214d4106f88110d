package app.social.google

import app.base.DataLoader
import ru.syneren.youfix.api.model.GoogleAccount

/**
 * Attaches a Google account to the signed-in user and refreshes the cached user.
 */
interface AttachGoogleUseCase : DataLoader<Unit, AttachGoogleUseCase.Params> {
    data class Params(val account: GoogleAccount)
}
