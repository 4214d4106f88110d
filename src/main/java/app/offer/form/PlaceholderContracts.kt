package app.offer.form

/** The state of a form placeholder: it keeps nothing. */
interface PlaceholderViewState

/** The view methods of a form placeholder: it calls none. */
interface PlaceholderView

/** The router of a form placeholder: it routes nowhere. */
interface PlaceholderCommands
