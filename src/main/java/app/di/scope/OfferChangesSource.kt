/*
 * Declares a subclass that passes its container and provider unchanged to AvatarViewModel.
 */
package app.di.scope

import app.di.DIContainer
import app.di.DIProvider

class OfferChangesSource(container: DIContainer, context: DIProvider<*>) : AvatarViewModel(container, context)
