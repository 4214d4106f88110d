package offersearch2

/**
 * View methods of the filter address picker: it has none, the state carries all it shows.
 */
interface ChooseFilterAddressView
