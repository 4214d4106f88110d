/*
 * Subclasses o_2 with AddLanguagesRequest as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import portfolio.AddLanguagesRequest

class FeatureTypeToken : o_2<AddLanguagesRequest>()
