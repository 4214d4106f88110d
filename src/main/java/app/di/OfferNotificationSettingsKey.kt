/*
 * Fixes TypeReference to DeepLinkState through this concrete subclass, readable at runtime.
 */
package app.di

import app.user.startscreen.DeepLinkState
import app.typetoken.TypeReference

class OfferNotificationSettingsKey : TypeReference<DeepLinkState>()
