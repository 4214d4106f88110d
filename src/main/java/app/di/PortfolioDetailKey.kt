package app.di

import app.galnotro.OwnGalnoTroUseCase
import app.typetoken.o_2

/**
 * Subclass of o_2 fixing OwnGalnoTroUseCase as its type argument.
 */
class PortfolioDetailKey : o_2<OwnGalnoTroUseCase>()
