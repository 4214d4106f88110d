/*
 * Subclasses o_2 with AttachGoogleUseCase; ProfileScreenFactory keys that lookup with it.
 */
package app.di

import app.social.google.AttachGoogleUseCase
import app.typetoken.o_2

class ProfileDepM : o_2<AttachGoogleUseCase> ()
