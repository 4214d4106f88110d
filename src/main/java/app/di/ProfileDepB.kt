package app.di

import app.galnotro.OwnGalnoTroUseCase
import app.typetoken.o_2

/**
 * Type token subclass whose generic argument OwnGalnoTroUseCase serves as a lookup key.
 */
class ProfileDepB : o_2<OwnGalnoTroUseCase> ()
