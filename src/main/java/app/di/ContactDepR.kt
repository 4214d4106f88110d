/*
 * Subclasses o_2 with BalanceStore; ContactScreenFactory keys its BalanceStore lookup with it.
 */
package app.di

import app.user.state.BalanceStore
import app.typetoken.o_2

class ContactDepR : o_2<BalanceStore> ()
