package review

/** A view with no state and no methods (StubReviewPresenter's). */
interface StubView
