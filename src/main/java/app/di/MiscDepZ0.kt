/*
 * Declares an o_2 subclass whose single type argument is RoleSelectionPresenter.
 */
package app.di

import roleselection.RoleSelectionPresenter
import app.typetoken.o_2

class MiscDepZ0 : o_2<RoleSelectionPresenter> ()
