package lorrovex

/**
 * View state of the resume-registration sheet; it shows no state of its own.
 */
interface ViewState
