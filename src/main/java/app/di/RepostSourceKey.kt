/*
 * Top-level o_2 subclass carrying BasePresenter.Dependencies as its type argument.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter

class RepostSourceKey : o_2<BasePresenter.Dependencies>()
