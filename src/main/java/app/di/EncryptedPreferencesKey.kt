package app.di

import org.kodein.type.TypeReference
import serialization.Json

/**
 * Kodein type token for Json; the class name does not match the bound type.
 */
class EncryptedPreferencesKey : TypeReference<Json>()
