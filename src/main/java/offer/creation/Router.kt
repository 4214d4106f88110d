package offer.creation

/** View methods of the offer category search screen; it has none. */
interface Router
