package lorrovex

/**
 * View methods of the resume-registration sheet; it needs none beyond its router.
 */
interface Navigator
