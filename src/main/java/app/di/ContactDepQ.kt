/*
 * Subclasses o_2 with StateDelegateFactory; ContactScreenFactory keys that lookup with it.
 */
package app.di

import store.StateDelegateFactory
import app.typetoken.o_2

class ContactDepQ : o_2<StateDelegateFactory> ()
