/*
 * Subclasses o_2 over Logger2.LoggerFactory; ReceiptFactory resolves its loggerFactory through it.
 */
package app.di

import app.common2.Logger2
import app.typetoken.o_2

class ReceiptKey : o_2<Logger2.LoggerFactory>()
