package app.offer

import ru.syneren.youfix.entity.offer.FilterSearchCenter

/**
 * True both for a directly chosen MyLocation and for an AutoDefined center that wraps MyLocation.
 */
val FilterSearchCenter.isMyLocation: Boolean
    get() = this is FilterSearchCenter.UserDefined.MyLocation || (this is FilterSearchCenter.AutoDefined && this.center is FilterSearchCenter.UserDefined.MyLocation)
