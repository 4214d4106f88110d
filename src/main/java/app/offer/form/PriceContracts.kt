package app.offer.form

/** The state of the price field: PricePresenter keeps the price itself. */
interface PriceViewState

/** The router of the price field: it routes nowhere. */
interface PriceCommands
