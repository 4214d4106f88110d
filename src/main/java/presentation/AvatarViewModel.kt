package presentation

/** What the buy-phone sheet shows that changes: nothing beyond its arguments, so it holds no fields. */
interface AvatarViewModel

/** The buy-phone sheet's state holder. */
class OfferChangesSource : AvatarViewModel
