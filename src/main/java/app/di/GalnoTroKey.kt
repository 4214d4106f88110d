package app.di

import app.galnotro.SetOwnGalnoTroUseCase
import app.typetoken.o_2

/**
 * Subclass of o_2 fixing SetOwnGalnoTroUseCase as its type argument.
 */
class GalnoTroKey : o_2<SetOwnGalnoTroUseCase>()
