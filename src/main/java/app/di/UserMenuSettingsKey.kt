/*
 * Fixes TypeReference to Logger2.LoggerFactory, as several other key classes do.
 */
package app.di

import app.common2.Logger2
import app.typetoken.TypeReference

class UserMenuSettingsKey : TypeReference<Logger2.LoggerFactory>()
