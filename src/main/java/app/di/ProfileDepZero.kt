/*
 * Declares an o_2 subclass whose single type argument is RouteResolver.
 */
package app.di

import mineren.RouteResolver
import app.typetoken.o_2

class ProfileDepZero : o_2<RouteResolver> ()
