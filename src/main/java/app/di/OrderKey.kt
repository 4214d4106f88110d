/*
 * Declares a parameterless o_2 subclass with ChoosePortfolioLanguagesPresenter as its type
 * argument.
 */
package app.di

import app.portfolio.ChoosePortfolioLanguagesPresenter
import app.typetoken.o_2

class OrderKey : o_2<ChoosePortfolioLanguagesPresenter>()
