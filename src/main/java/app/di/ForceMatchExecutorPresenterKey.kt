package app.di

import org.kodein.type.TypeReference
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter

/**
 * Kodein type token for ForceMatchExecutorPresenter, used for generic-safe lookup.
 */
class ForceMatchExecutorPresenterKey : TypeReference<ForceMatchExecutorPresenter>()
