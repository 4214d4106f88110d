/*
 * Declares an o_2 subclass whose single type argument is TaskTab.
 */
package app.di

import app.offers.list.TaskTab
import app.typetoken.o_2

class ContactDepZero : o_2<TaskTab> ()
