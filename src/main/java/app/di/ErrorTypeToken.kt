/*
 * Subclasses o_2 with PoliciesSource as its fixed type argument.
 */
package app.di

import app.policy.PoliciesSource
import app.typetoken.o_2

class ErrorTypeToken : o_2<PoliciesSource>()
