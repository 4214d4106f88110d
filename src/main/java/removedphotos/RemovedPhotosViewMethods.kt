package removedphotos

/**
 * What the removed photos presenter may ask of its screen: nothing beyond the state and router.
 */
interface RemovedPhotosViewMethods
