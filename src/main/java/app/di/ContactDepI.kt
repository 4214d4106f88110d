/*
 * Subclasses o_2 with UserRoleRepository; ContactScreenFactory keys that lookup with it.
 */
package app.di

import app.typetoken.o_2
import userrole.UserRoleRepository

class ContactDepI : o_2<UserRoleRepository> ()
