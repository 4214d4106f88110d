/*
 * Empty TypeReference subclass whose type argument is OffersSearchFilterPresenter.
 */
package app.di

import app.typetoken.TypeReference
import offersearch2.OffersSearchFilterPresenter

class ExecutorRoleProvider : TypeReference<OffersSearchFilterPresenter>()
