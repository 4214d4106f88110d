/*
 * Keeps one running countdown per key and shares its remaining seconds with every collector of its
 * flow. getOrCreate builds a timer and a callback flow, starts the timer and stores both, and
 * later calls and observe return the stored flow. Each collection adds its channel to a per-timer
 * set that the tick and finish callbacks send to. An entry leaves the map on clear or when its
 * flow's last collector stops.
 */
package app.storage

import android.os.CountDownTimer
import app.common2.ExpiringValueCache
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import java.util.concurrent.TimeUnit

class CountDownTimerCache : ExpiringValueCache {

    /**
     * Guarded by this instance's monitor, which every public method and the awaitClose block lock.
     */
    private val timers = mutableMapOf<String, TimerHolder>()

    private class TimerHolder(
        val timer: CountDownTimer,
        val flow: Flow<Long>,
    )

    private fun createTimerHolder(
        key: String,
        time: Long,
        unit: TimeUnit,
    ): TimerHolder {
        val timer = TickCountDownTimer(
            time = time,
            unit = unit,
        )
        val collectors = mutableSetOf<SendChannel<Long>>()
        // Remaining millis are cut to whole seconds, so 2999 ms becomes 2, and the set is copied
        // under its lock and sent to outside it.
        timer.onTickCallback = { millis ->
            synchronized(collectors) { collectors.toList() }
                .forEach { it.trySend(TimeUnit.MILLISECONDS.toSeconds(millis)) }
        }
        timer.onFinishCallback = {
            synchronized(collectors) { collectors.toList() }.forEach { it.close() }
        }
        val flow = callbackFlow {
            synchronized(collectors) { collectors.add(channel) }
            // When the last collector leaves, the entry is dropped and the timer is cancelled.
            awaitClose {
                val last = synchronized(collectors) {
                    collectors.remove(channel)
                    collectors.isEmpty()
                }
                if (last) {
                    synchronized(this@CountDownTimerCache) {
                        // The identity check stops an old flow from removing a newer timer that
                        // was stored under the same key after clear.
                        if (timers[key]?.timer === timer) timers.remove(key)
                    }
                    timer.cancel()
                }
            }
        }
        return TimerHolder(
            timer = timer,
            flow = flow,
        )
    }

    /**
     * Counts down unit.toMillis(time) in one-second ticks (30 SECONDS runs 30000 ms) and passes
     * each event to callbacks that can be replaced.
     */
    private class TickCountDownTimer(
        time: Long,
        unit: TimeUnit,
        var onTickCallback: (Long) -> Unit = {},
        var onFinishCallback: () -> Unit = {},
    ) : CountDownTimer(unit.toMillis(time), TimeUnit.SECONDS.toMillis(1)) {
        override fun onFinish() {
            onFinishCallback()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTickCallback(millisUntilFinished)
        }
    }

    @Synchronized
    override fun observe(key: String): Flow<Long?> {
        // With no entry for the key, this emits a single null and completes.
        return timers[key]?.flow ?: flowOf(null)
    }

    @Synchronized
    override fun clear(key: String) {
        // Drops the entry, cancels the timer and closes its collectors.
        timers.remove(key)?.timer?.let {
            it.cancel()
            it.onFinish()
        }
    }

    @Synchronized
    override fun getOrCreate(
        key: String,
        time: Long,
        unit: TimeUnit,
    ): Flow<Long> {
        timers[key]?.flow?.let { return it }

        val holder = createTimerHolder(
            key = key,
            time = time,
            unit = unit,
        )
        holder.timer.start()
        timers[key] = holder
        return holder.flow
    }
}
