/*
 * Captures GetRespondsLargeAmount as a TypeToken subclass for container type keys.
 */
package app.di

import app.offers.GetRespondsLargeAmount
import app.typetoken.TypeToken

internal class ReviewPolicyTypeToken : TypeToken<GetRespondsLargeAmount>()
