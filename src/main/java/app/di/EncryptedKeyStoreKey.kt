/*
 * Fixes TypeReference's type argument to LogoutEventSource2, which the subclass keeps at runtime.
 */
package app.di

import app.logout.LogoutEventSource2
import app.typetoken.TypeReference

class EncryptedKeyStoreKey : TypeReference<LogoutEventSource2>()
