/*
 * Tells whether a search center is the user's location, directly or wrapped as auto-defined.
 */
package app.offer

import ru.syneren.youfix.entity.offer.FilterSearchCenter

fun FilterSearchCenter.isMyLocation(): Boolean =
    this is FilterSearchCenter.UserDefined.MyLocation || (this is FilterSearchCenter.AutoDefined && this.value is FilterSearchCenter.UserDefined.MyLocation)
