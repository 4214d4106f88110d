/*
 * Subclasses o_2 over UserStore; TopUpFlowFactory resolves its userDao through this key.
 */
package app.di

import app.typetoken.o_2
import app.user.state.UserStore

class BalanceKey : o_2<UserStore>()
