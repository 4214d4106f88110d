/*
 * Subclasses o_2 over PoliciesSource; LoadingFactory resolves its policiesSource through it.
 */
package app.di

import app.typetoken.o_2
import app.policy.PoliciesSource

class ResultKey : o_2<PoliciesSource>()
