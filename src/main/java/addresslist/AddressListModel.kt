package addresslist

/**
 * View methods of the address list screen; the list's view state carries all it shows, so it has none.
 */
interface AddressListModel
