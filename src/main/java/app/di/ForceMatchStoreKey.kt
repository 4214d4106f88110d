/*
 * Subclasses TypeReference with TextProvider as the argument; other keys repeat this type.
 */
package app.di

import app.common2.TextProvider
import app.typetoken.TypeReference

class ForceMatchStoreKey : TypeReference<TextProvider>()
