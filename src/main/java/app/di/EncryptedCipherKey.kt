/*
 * Subclasses TypeReference with AppCoroutineScope as the argument, kept in the generic superclass
 * signature.
 */
package app.di

import app.base.AppCoroutineScope
import app.typetoken.TypeReference

class EncryptedCipherKey : TypeReference<AppCoroutineScope>()
