/*
 * Subclasses o_2 with FullRegistrationPresenter as the type argument, usable as a key.
 */
package app.di

import app.typetoken.o_2
import mineren.FullRegistrationPresenter

class TopUpBalanceKey : o_2<FullRegistrationPresenter>()
