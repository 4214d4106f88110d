/*
 * Counts every task status as active except ARCHIVED and COMPLETED, so FAILED and WARRANTY count
 * as active.
 */
package app.order.model

val TaskStatus.isActive: Boolean
    get() = this != TaskStatus.ARCHIVED && this != TaskStatus.COMPLETED
