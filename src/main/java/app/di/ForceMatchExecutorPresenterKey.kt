/*
 * Subclasses TypeReference with ForceMatchExecutorPresenter as its argument, kept in the
 * signature.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.ui.offer.ForceMatchExecutorPresenter

class ForceMatchExecutorPresenterKey : TypeReference<ForceMatchExecutorPresenter>()
