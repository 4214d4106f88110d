package app.di

import org.kodein.type.TypeReference
import ru.syneren.youfix.ui.offer.forcematch.RejectForceMatchPresenter

/**
 * Kodein type token for RejectForceMatchPresenter.Params, the runtime factory argument type.
 */
class RejectForceMatchParamsKey : TypeReference<RejectForceMatchPresenter.Params>()
