/*
 * Declares a parameterless o_2 subclass with UpdateAppPresenter.SavedState as its type argument.
 */
package app.di

import app.ui.updateapp.UpdateAppPresenter
import app.typetoken.o_2

class EmptyStateKey : o_2<UpdateAppPresenter.SavedState>()
