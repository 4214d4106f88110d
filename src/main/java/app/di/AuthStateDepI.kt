/*
 * Subclasses o_2 with UserRoleRepository; AuthStateFactory uses it for its UserRoleRepository
 * lookup.
 */
package app.di

import app.typetoken.o_2
import userrole.UserRoleRepository

class AuthStateDepI : o_2<UserRoleRepository> ()
