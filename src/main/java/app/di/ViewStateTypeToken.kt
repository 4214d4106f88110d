/*
 * Subclasses o_2 with LoadLanguagesRequest as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import portfolio.LoadLanguagesRequest

class ViewStateTypeToken : o_2<LoadLanguagesRequest>()
