/*
 * Subclasses o_2 with PortfolioBlockResultHolder as its fixed type argument.
 */
package app.di

import app.portfolio.PortfolioBlockResultHolder
import app.typetoken.o_2

class ConfigScopeTypeToken : o_2<PortfolioBlockResultHolder>()
