/*
 * Declares a logger with levelled messages, key-value logging and error reporting, plus a factory
 * that creates loggers per tag or class.
 */
package app.common2

import kotlin.reflect.KClass

interface Logger2 {
    fun verbose(message: String)
    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun logValue(key: String, value: Any?)
    fun error(throwable: Throwable, message: String? = null)

    interface LoggerFactory {
        fun forTag(tag: String): Logger2
        fun forClass(forClass: KClass<*>): Logger2
    }
}
