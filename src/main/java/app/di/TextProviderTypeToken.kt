/*
 * Subclasses o_2 with TextProvider as its fixed type argument.
 */
package app.di

import app.common2.TextProvider
import app.typetoken.o_2

class TextProviderTypeToken : o_2<TextProvider>()
