/*
 * Subclasses o_2 with ContactProvider; ContactScreenFactory keys its Provider lookup with it.
 */
package app.di

import app.contacts.ContactProvider
import app.typetoken.o_2

class ContactDepU : o_2<ContactProvider> ()
