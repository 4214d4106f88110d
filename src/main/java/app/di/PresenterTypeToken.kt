/*
 * Subclasses o_2 with UserRoleRepository as its fixed type argument.
 */
package app.di

import app.typetoken.o_2
import userrole.UserRoleRepository

class PresenterTypeToken : o_2<UserRoleRepository>()
