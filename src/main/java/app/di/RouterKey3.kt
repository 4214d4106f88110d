/*
 * BasePresenter.Dependencies key of its own; TopUpBalanceFactory resolves deps through this class.
 */
package app.di

import app.typetoken.o_2
import app.ui.base.BasePresenter

class RouterKey3 : o_2<BasePresenter.Dependencies>()
