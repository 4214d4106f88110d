/*
 * Empty TypeReference subclass whose type argument is ChatStateKey.
 */
package app.di

import app.typetoken.TypeReference
import app.category2.ChatStateKey

class OffersSearchFilterProvider : TypeReference<ChatStateKey>()
