/*
 * Declares the step that marks an action as failed, started or completed.
 */
package com.ixrevan.sns.core.analytics

interface ActionStateBuilder {
    fun failed(): PayloadBuilder
    fun started(): PayloadBuilder
    fun completed(): PayloadBuilder
}
