/*
 * Subclasses TypeReference with TextProvider, an argument several other keys repeat.
 */
package app.di

import app.common2.TextProvider
import app.typetoken.TypeReference

class UserMenuSessionKey : TypeReference<TextProvider>()
