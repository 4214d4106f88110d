package app.di

import app.typetoken.o_2
import userprefs.UserRoleStore

/**
 * Type key for UserRoleStore, consumed by ErrorFactory.
 */
class ErrorHandlerKey : o_2<UserRoleStore>()
