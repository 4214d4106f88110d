/*
 * Calls the model's onPrepared hook from a suspending context and does nothing else.
 */
package com.ixrevan.sns.core.presentation.base

internal suspend fun SNSViewModel<*>.notifyPrepared() {
    onPrepared()
}
