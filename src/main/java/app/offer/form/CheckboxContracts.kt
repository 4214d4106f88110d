package app.offer.form

/** The view methods of CheckboxPresenter's view: the checkbox calls none. */
interface PresenterRouter

/** The router of CheckboxPresenter: the checkbox routes nowhere. */
interface CheckboxMarker
