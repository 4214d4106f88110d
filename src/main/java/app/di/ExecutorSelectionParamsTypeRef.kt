/*
 * Captures ExecutorSelectionFragment.Params as a generic type token for DI lookups.
 */
package app.di

import app.typetoken.TypeToken
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment

class ExecutorSelectionParamsTypeRef : TypeToken<ExecutorSelectionFragment.Params>()
