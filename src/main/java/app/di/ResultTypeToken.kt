/*
 * Subclasses o_2 with PortfolioWithOwnerRequest as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import portfolio.PortfolioWithOwnerRequest

class ResultTypeToken : o_2<PortfolioWithOwnerRequest>()
