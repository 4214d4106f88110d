package review

/**
 * What the force-match review presenter may call on its screen besides the state: nothing yet.
 */
interface ReviewForceMatchRequestViewMethods
