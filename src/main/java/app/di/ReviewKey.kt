/*
 * Declares a parameterless o_2 subclass with CreatePortfolioPresenter as its type argument.
 */
package app.di

import app.portfolio.CreatePortfolioPresenter
import app.typetoken.o_2

class ReviewKey : o_2<CreatePortfolioPresenter>()
