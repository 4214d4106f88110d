package removedphotos

/**
 * State of the removed photos screen: it shows the photos and comment of its arguments and keeps
 * nothing.
 */
interface RemovedPhotosViewState
