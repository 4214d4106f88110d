/*
 * Subclasses o_2 with AttachFacebookUseCase; ProfileScreenFactory keys that lookup with it.
 */
package app.di

import facebook.AttachFacebookUseCase
import app.typetoken.o_2

class ProfileDepJ : o_2<AttachFacebookUseCase> ()
