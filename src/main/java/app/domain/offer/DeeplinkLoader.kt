/*
 * Declares a loader contract that takes an Int and yields a String.
 */
package app.domain.offer

import app.base.DataLoader

interface DeeplinkLoader : DataLoader<String, Int>
