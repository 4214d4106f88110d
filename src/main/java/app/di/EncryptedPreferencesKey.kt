package app.di

import app.typetoken.TypeReference
import serialization.Json

/**
 * Kodein type token for Json; the class name does not match the bound type.
 */
class EncryptedPreferencesKey : TypeReference<Json>()
