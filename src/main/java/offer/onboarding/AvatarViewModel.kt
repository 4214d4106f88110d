package offer.onboarding

/**
 * View methods of the offer recommendations sheet; the presenter calls none besides its router.
 */
interface AvatarViewModel
