/*
 * Subclasses o_2 with DetachGoogle; ProfileScreenFactory keys its DetachGoogle lookup with it.
 */
package app.di

import app.social.google.DetachGoogle
import app.typetoken.o_2

class ProfileDepN : o_2<DetachGoogle> ()
