/*
 * Subclasses o_2 with DetachFacebookUseCase; ProfileScreenFactory keys that lookup with it.
 */
package app.di

import facebook.DetachFacebookUseCase
import app.typetoken.o_2

class ProfileDepK : o_2<DetachFacebookUseCase> ()
