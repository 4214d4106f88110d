/*
 * Subclasses o_2 with UserAuthDao; ContactScreenFactory keys its UserAuthDao lookup with it.
 */
package app.di

import app.user.auth.UserAuthDao
import app.typetoken.o_2

class ContactDepH : o_2<UserAuthDao> ()
