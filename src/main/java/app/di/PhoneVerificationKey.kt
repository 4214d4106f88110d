package app.di

import app.profile.EditUserProfilePresenter
import app.typetoken.o_2

/**
 * Type key for EditUserProfilePresenter.Params, not the presenter.
 */
class PhoneVerificationKey : o_2<EditUserProfilePresenter.Params>()
