/*
 * Empty TypeReference subclass whose type argument is RateExecutorPresenter.
 */
package app.di

import ratereview.RateExecutorPresenter
import app.typetoken.TypeReference

class RateOrReportResultProvider : TypeReference<RateExecutorPresenter>()
