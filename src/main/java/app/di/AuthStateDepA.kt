/*
 * Declares an empty subclass of o_2 with AppCoroutineScope as its type argument.
 */
package app.di

import app.base.AppCoroutineScope
import app.typetoken.o_2

class AuthStateDepA : o_2<AppCoroutineScope> ()
