package address

/**
 * Whether an address list allows one chosen entry or several.
 */
enum class SelectionMode {
	/**
	 * Single selection
	 */
	SINGLE,

	/**
	 * Multiple selection
	 */
	MULTIPLE,
}
