/*
 * An empty MelroRelRouter implementation that the review fragment returns from getViewMethods.
 */
package ru.syneren.youfix.ui.review.updated.review

import melrorel.MelroRelRouter

class ReviewRouterStub : MelroRelRouter
