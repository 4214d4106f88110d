/*
 * Subclasses o_2 with PoliciesSource; ProfileScreenFactory keys its PoliciesSource lookup with it.
 */
package app.di

import app.policy.PoliciesSource
import app.typetoken.o_2

class ProfileDepF : o_2<PoliciesSource> ()
