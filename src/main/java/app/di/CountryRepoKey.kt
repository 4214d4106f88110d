package app.di

import app.base.AppCoroutineScope
import app.typetoken.o_2

/**
 * AppCoroutineScope key; PhoneVerificationFactory resolves appScope through it.
 */
class CountryRepoKey : o_2<AppCoroutineScope>()
