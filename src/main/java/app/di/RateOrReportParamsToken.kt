/*
 * Captures RateOrReportExecutorFragment.Params as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import ru.syneren.youfix.ui.review.updated.rate.RateOrReportExecutorFragment

internal class RateOrReportParamsToken :
    TypeToken<RateOrReportExecutorFragment.Params>()
