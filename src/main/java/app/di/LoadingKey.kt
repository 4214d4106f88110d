package app.di

import app.profile.EditUserProfilePresenter
import app.typetoken.o_2

/**
 * Type key for EditUserProfilePresenter itself.
 */
class LoadingKey : o_2<EditUserProfilePresenter>()
