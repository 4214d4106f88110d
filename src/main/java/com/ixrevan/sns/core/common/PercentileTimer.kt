/*
 * Times code blocks in elapsed milliseconds and reports the average and percentiles over every
 * recorded duration. measure appends a duration and marks the list unsorted. A percentile read
 * sorts once, lazily, so repeated reads after a batch of measurements pay for one sort.
 */
package com.ixrevan.sns.core.common

import android.os.SystemClock
import kotlin.math.roundToInt

class PercentileTimer {

    private val durations = mutableListOf<Long>()
    /**
     * False whenever durations may be out of order, which makes the next percentile read sort
     * first.
     */
    private var sorted = true

    private fun ensureSorted() {
        if (!sorted) {
            durations.sort()
            sorted = true
        }
    }

    /**
     * Метод для фиксации замера времени
     */
    fun measure(block: () -> Unit): Long {
        val start = SystemClock.elapsedRealtime()
        block()
        val end = SystemClock.elapsedRealtime()
        val duration = end - start
        durations.add(duration)
        sorted = false
        return duration
    }

    val median: Long
        get() = getPercentile(50.0)

    val max: Long
        get() = getPercentile(100.0)

    val p99: Long
        get() = getPercentile(99.0)

    /**
     * Сброс замеров
     */
    fun reset() {
        durations.clear()
        sorted = true
    }

    /**
     * Среднее значение
     */
    val average: Number
        get() = durations.average().takeUnless { it.isNaN() } ?: -1

    /**
     * Универсальный получитель перцентиля
     */
    private fun getPercentile(percentile: Double): Long {
        ensureSorted()
        // With 5 durations, p99 gives 0.99 × 4 = 3.96, which rounds to index 4, and the median
        // gives index 2. With no data the index comes out as 0 or -1, neither of which is valid,
        // so -1 is returned.
        val index = (percentile / 100.0 * (durations.size - 1)).roundToInt()
        return if (index in durations.indices) durations[index] else -1 // -1 если недостаточно данных
    }
}
