/*
 * Binds TypeReference's type argument to RawPreferenceStore, preserved in the superclass
 * signature.
 */
package app.di

import app.preferences.RawPreferenceStore
import app.typetoken.TypeReference

class EncryptedStoreKey : TypeReference<RawPreferenceStore>()
