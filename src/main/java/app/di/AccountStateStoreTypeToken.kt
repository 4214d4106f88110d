/*
 * Subclasses o_2 with AccountStateStore as its fixed type argument.
 */
package app.di

import app.user.state.AccountStateStore
import app.typetoken.o_2

class AccountStateStoreTypeToken : o_2<AccountStateStore>()
