/*
 * Runs a periodic refresh loop on the given scope: it waits one interval, then repeatedly starts a
 * full repository refresh and waits again until the scope stops being active.
 */
package com.ixrevan.sns.core.data.source.dynamic

import com.ixrevan.log.Logger
import com.ixrevan.log.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * In milliseconds, the unit delay expects: 2 * 60 * 1000 = 120000.
 */
const val DEFAULT_UPDATE_TIME: Long = 2 * 60 * 1000

    internal class RestartManualUpdateLambda(private val repository: DataRepositoryImpl) : suspend (CoroutineScope) -> Unit {

        override suspend operator fun invoke(scope: CoroutineScope) {
            if (!scope.isActive) return
            delay(DEFAULT_UPDATE_TIME) // next update in 2 minutes
            while (true) {
                // Throws a cancellation exception once the scope is cancelled, which ends the
                // otherwise endless loop.
                scope.ensureActive()
                Logger.debug(logTag(scope), "Manually update data")
                // Launch does not wait, so the next delay starts while this refresh is still
                // running.
                scope.launch { repository.refreshAll(this) }
                if (!scope.isActive) return
                delay(DEFAULT_UPDATE_TIME)
            }
        }
    }
