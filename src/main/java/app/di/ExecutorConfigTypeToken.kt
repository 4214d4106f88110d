package app.di

import app.typetoken.TypeToken
import ru.syneren.youfix.ui.review.updated.review.MelroRelFragment

/**
 * Captures MelroRelFragment.Params for TypeKey lookups.
 */
internal class ExecutorConfigTypeToken : TypeToken<MelroRelFragment.Params>()
