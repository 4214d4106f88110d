/*
 * Captures LoadingSource as a generic type token for DI lookups.
 */
package app.di

import app.typetoken.TypeToken
import offersearch2.LoadingSource

class LoadingSourceTypeRef : TypeToken<LoadingSource>()
