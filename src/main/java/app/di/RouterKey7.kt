/*
 * Another distinct subclass of o_2 over BasePresenter.Dependencies, usable as a key.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter

class RouterKey7 : o_2<BasePresenter.Dependencies>()
