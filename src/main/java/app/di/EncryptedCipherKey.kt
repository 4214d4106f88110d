package app.di

import app.base.AppCoroutineScope
import org.kodein.type.TypeReference

/**
 * Kodein type token for AppCoroutineScope; the class name does not match the bound type.
 */
class EncryptedCipherKey : TypeReference<AppCoroutineScope>()
