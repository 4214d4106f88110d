package app.profile

/**
 * Memberless marker type, given as BasePresenter's second type argument by ProfilePresenter.
 */
interface ProfileMarker
