package com.ixrevan.log

import android.util.Log
import com.ixrevan.log.cacher.LogCacher

/**
 * Where a log line goes: the device log, or the cache of lines the SDK sends to its server.
 */
enum class LoggerType { LOGCAT, KIBANA }

/**
 * The SDK's log: each line goes to the destinations of [types]. A tag is a text or a [LogTag].
 */
open class SNSLogger internal constructor(private val types: Set<LoggerType>) {

    fun withTypes(vararg types: LoggerType): SNSLogger = SNSLogger(types.toSet())

    fun forTypes(vararg types: LoggerType): SNSLogger = withTypes(*types)

    fun v(tag: Any, message: String) = write(Log.VERBOSE, tag, message, null)

    fun d(tag: Any, message: String) = write(Log.DEBUG, tag, message, null)

    fun i(tag: Any, message: String) = write(Log.INFO, tag, message, null)

    fun e(tag: Any, message: String, error: Throwable? = null) = write(Log.ERROR, tag, message, error)

    fun log(tag: Any, message: String) = d(tag, message)

    fun debug(tag: Any, message: String) = d(tag, message)

    fun info(tag: Any, message: String) = i(tag, message)

    fun error(tag: Any, message: String, error: Throwable? = null) = e(tag, message, error)

    private fun write(priority: Int, tag: Any, message: String, error: Throwable?) {
        val text = error?.let { "$message\n${Log.getStackTraceString(it)}" } ?: message
        if (LoggerType.LOGCAT in types) Log.println(priority, tag.toString(), text)
        if (LoggerType.KIBANA in types) LogCacher.cache(tag.toString(), text)
    }
}

object Logger : SNSLogger(setOf(LoggerType.LOGCAT))

object Logger2 : SNSLogger(setOf(LoggerType.LOGCAT))

object AppLogger : SNSLogger(setOf(LoggerType.LOGCAT))

/** The tag of a class's log lines: the class's simple name. */
class LogTag(owner: Any) {
    private val text: String = owner as? String ?: owner::class.java.simpleName.ifEmpty { "SNS" }

    override fun toString(): String = text
}

fun logTag(owner: Any): String = LogTag(owner).toString()

@get:JvmName("logTagOf")
val Any.logTag: String get() = logTag(this)

val Any.tag: String get() = logTag(this)

fun Any.tag(): String = logTag(this)

fun Any.getLogTag(): String = logTag(this)

fun Any.logI(message: () -> String) = Logger.i(logTag(this), message())

fun Any.logE(throwable: Throwable? = null, message: () -> String) = Logger.e(logTag(this), message(), throwable)
