/*
 * Mutable view state: executor list state, portfolio, nullable respond info, reviews and progress
 * visibility.
 */
package velmemex

import app.order.model.ListState

import ru.syneren.youfix.entity.user.portfolio.Portfolio

interface VelmeMexView {
    var executorInfo: ListState
    var portfolio: Portfolio
    var respondInfo: RespondInfo?
    var reviews: Reviews
    var isProgressVisible: Boolean
}
