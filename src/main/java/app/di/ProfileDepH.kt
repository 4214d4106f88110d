/*
 * Subclasses o_2 with BasePresenter.Dependencies; ProfileScreenFactory resolves it first.
 */
package app.di

import app.ui.base.BasePresenter
import app.typetoken.o_2

class ProfileDepH : o_2<BasePresenter.Dependencies> ()
