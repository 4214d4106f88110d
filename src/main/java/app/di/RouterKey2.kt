/*
 * BasePresenter.Dependencies key of its own; TopUpFlowFactory resolves deps through this class.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter

class RouterKey2 : o_2<BasePresenter.Dependencies>()
