/*
 * Declares an argument-free o_2 subclass with CreatePortfolioUseCase as its type argument.
 */
package app.di

import app.typetoken.o_2
import portfolio.CreatePortfolioUseCase

class ContactListKey : o_2<CreatePortfolioUseCase>()
