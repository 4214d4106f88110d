/*
 * Empty TypeReference subclass fixing its type argument to RateExecutorFragment.Params.
 */
package app.di

import app.typetoken.TypeReference
import ru.syneren.youfix.ui.review.updated.rate.RateExecutorFragment

class RateExecutorParamsProvider : TypeReference<RateExecutorFragment.Params>()
