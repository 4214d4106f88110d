/*
 * Subclasses o_2 with RegistrationCheck; ContactScreenFactory keys that lookup with it.
 */
package app.di

import app.registration.RegistrationCheck
import app.typetoken.o_2

class ContactDepJ : o_2<RegistrationCheck> ()
