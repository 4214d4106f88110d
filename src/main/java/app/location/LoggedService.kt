/*
 * Implements LoggerHolder with a lazily created logger named after its runtime class.
 */
package app.location

import app.common2.Logger2
import logging.LoggerHolder

class LoggedService(loggerFactory: Logger2.LoggerFactory) : LoggerHolder {

    private val logger by lazy { loggerFactory.forClass(this.javaClass.kotlin) }
}
