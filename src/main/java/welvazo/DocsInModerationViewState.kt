package welvazo

/**
 * View state of the documents-in-moderation screen; the screen shows fixed texts, so it holds nothing.
 */
interface DocsInModerationViewState
