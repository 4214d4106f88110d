package ru.syneren.youfix.ui.base.navigation

import app.tasks.nav.OwnOffersRouter

/** The main router, one with the untagged OwnOffersRouter that the DI's Cicerone holds. */
typealias AppRouter = OwnOffersRouter
