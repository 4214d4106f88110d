/*
 * Subclasses o_2 with UserStore; ContactScreenFactory keys its UserStore lookup with it.
 */
package app.di

import app.user.state.UserStore
import app.typetoken.o_2

class ContactDepP : o_2<UserStore> ()
