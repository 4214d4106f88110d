package app.di

import app.typetoken.o_2
import mineren.FullRegistrationPresenter

/**
 * Type key for FullRegistrationPresenter.Params, not the presenter itself.
 */
class PaymentFlowKey : o_2<FullRegistrationPresenter.Params>()
