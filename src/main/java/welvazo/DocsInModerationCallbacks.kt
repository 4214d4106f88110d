package welvazo

/**
 * View methods of the documents-in-moderation screen; the screen has none of its own.
 */
interface DocsInModerationCallbacks
