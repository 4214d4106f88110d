package app.ui.contactus

import app.portfolio.Dismissable

/**
 * The screen that closes itself: the same role as app.portfolio.Dismissable, under the name this
 * package uses.
 */
typealias Dismissible = Dismissable
