package app.common2

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow

/**
 * This class provides an ability to observe any key for an expiring time.
 */
interface ExpiringValueCache {
    /**
     * Emits null when the key has no live timer.
     */
    fun observe(key: String): Flow<Long?>
    fun clear(key: String)
    /**
     * Starts a timer for the key unless one already runs, and returns its flow of ticks; the time
     * is taken in seconds unless a unit is given.
     */
    fun getOrCreate(key: String, time: Long, unit: TimeUnit = TimeUnit.SECONDS): Flow<Long>
}
