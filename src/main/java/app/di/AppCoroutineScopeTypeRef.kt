/*
 * Captures AppCoroutineScope as a type token that OfferScreenFactory uses to resolve it.
 */
package app.di

import app.base.AppCoroutineScope
import app.typetoken.TypeToken

class AppCoroutineScopeTypeRef : TypeToken<AppCoroutineScope>()
