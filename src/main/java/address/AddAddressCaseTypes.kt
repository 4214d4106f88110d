package address

/** Who adds the address: the role the address flow runs for. */
typealias AddAddressCaseUserType = UserRole2

/** The screen the address flow was opened from. */
typealias AddAddressCaseReferrerScreen = AddressEntryPoint

/** How the address is being put in: by postcode or on the map. */
typealias AddAddressCaseInputType = AddressSelectionMode

/** Whether the colony of the address being created is known yet. */
typealias ColonyState = SelectionMode
