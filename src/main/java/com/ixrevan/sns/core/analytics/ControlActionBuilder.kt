/*
 * Declares the step that records what happened to a control.
 */
package com.ixrevan.sns.core.analytics

interface ControlActionBuilder {
    fun expanded(): PayloadBuilder
    fun collapsed(): PayloadBuilder
    fun clicked(): PayloadBuilder
}
