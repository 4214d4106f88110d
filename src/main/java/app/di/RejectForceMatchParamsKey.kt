/*
 * Fixes TypeReference to the nested type RejectForceMatchPresenter.Params, kept at runtime.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.ui.offer.forcematch.RejectForceMatchPresenter

class RejectForceMatchParamsKey : TypeReference<RejectForceMatchPresenter.Params>()
