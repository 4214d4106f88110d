package app.di

import app.ui.base.BasePresenter

/**
 * Typed key whose type argument is the base presenter dependencies.
 */
class RepostSourceKey : om.o_2<BasePresenter.Dependencies>()
