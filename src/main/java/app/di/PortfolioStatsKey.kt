package app.di

import app.fiscal.GalnoTroViewModel
import app.typetoken.o_2

/**
 * Subclass of o_2 fixing GalnoTroViewModel as its type argument.
 */
class PortfolioStatsKey : o_2<GalnoTroViewModel>()
