package app.di

import app.portfolio.PortfolioBlockEditViewModel
import app.typetoken.o_2

/**
 * Subclass of o_2 fixing PortfolioBlockEditViewModel as its type argument.
 */
class PortfolioSettingsKey : o_2<PortfolioBlockEditViewModel>()
