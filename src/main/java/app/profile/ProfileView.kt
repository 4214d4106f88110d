package app.profile

/**
 * View state of the removed-avatar screen; it holds nothing, the screen only shows fixed content.
 */
interface ProfileView
