/*
 * Captures ExecutorSelectionPresenter as a generic type token for DI lookups.
 */
package app.di

import app.typetoken.TypeToken
import selection.ExecutorSelectionPresenter

class ExecutorSelectionPresenterTypeRef : TypeToken<ExecutorSelectionPresenter>()
