/*
 * Captures RateOrReportExecutorPresenter as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import ratereview.RateOrReportExecutorPresenter

internal class PaymentOptionsTypeToken : TypeToken<RateOrReportExecutorPresenter>()
