package payments

/**
 * The supertype OverdraftLimitDao names; it adds no members of its own.
 */
interface FailOfferRequest
