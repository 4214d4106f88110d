/*
 * Subclasses o_2 with LanguagesListType as its fixed type argument.
 */
package app.di

import app.portfolio.LanguagesListType
import app.typetoken.o_2

class SchedulerTypeToken : o_2<LanguagesListType>()
