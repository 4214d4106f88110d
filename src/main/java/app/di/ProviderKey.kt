package app.di

import app.base.AppCoroutineScope
import app.typetoken.o_2

/**
 * AppCoroutineScope key, separate from CountryRepoKey.
 */
class ProviderKey : o_2<AppCoroutineScope>()
