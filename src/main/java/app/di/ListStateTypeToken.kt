/*
 * Subclasses o_2 with PortfolioLanguagesSyncer as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import portfolio.PortfolioLanguagesSyncer

class ListStateTypeToken : o_2<PortfolioLanguagesSyncer>()
