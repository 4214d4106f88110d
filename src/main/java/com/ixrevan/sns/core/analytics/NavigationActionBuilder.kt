/*
 * Declares the navigation verbs that can follow a screen step.
 */
package com.ixrevan.sns.core.analytics

interface NavigationActionBuilder {
    fun open(): PayloadBuilder
    fun appear(): PayloadBuilder
    fun cancel(): PayloadBuilder
    fun close(): PayloadBuilder
}
