/*
 * Captures RawPreferenceStore as a type token for the lookup in LocationAdapterFactory.
 */
package app.di

import app.preferences.RawPreferenceStore
import app.typetoken.TypeToken

class RawPreferenceStoreTypeRef : TypeToken<RawPreferenceStore>()
