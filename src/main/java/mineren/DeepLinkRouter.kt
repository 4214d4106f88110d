/*
 * Creates the navigation implementation for users who are not signed in, mapping each request onto
 * a Cicerone router. The router is fetched through routerProvider on every call rather than
 * captured once. Each method replaces the back stack: newRootScreen leaves a single screen, while
 * newRootChain puts the start screen first, so going back from a deep-linked screen lands on it.
 */
package mineren

import app.screens.UserMenuFragment
import navigation.toScreen
import app.user.startscreen.StartScreen
import app.util.exhaustive
import com.github.terrakok.cicerone.Router
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.auth.FullRegistrationFragment
import ru.syneren.youfix.ui.auth.NotAuthUserStartScreenFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.respond.add.AddRespondFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import navigation.fragmentScreen

fun createRouter(
    routerProvider: () -> Router,
): NotAuthView = object : NotAuthView {
    override fun showRoleScreen(startScreen: StartScreen) {
        // Only these three start screens navigate, each as a one-screen root chain; any other
        // value is ignored and leaves the current stack as it is.
        when (startScreen) {
            StartScreen.CREATE_OFFER ->
                routerProvider().newRootChain(startScreen.toScreen())
            StartScreen.OFFER_SEARCH ->
                routerProvider().newRootChain(startScreen.toScreen())
            StartScreen.PREVIEW_ROLE_SELECTION ->
                routerProvider().newRootChain(startScreen.toScreen())
            else -> {}
        }
    }

    override fun showPhoneScreen(phone: String) {
        routerProvider().newRootScreen(fragmentScreen(AuthFragment.Args(phoneNumber = phone, showPhoneScreen = true)))
    }

    override fun showSignUp() {
        routerProvider().newRootScreen(fragmentScreen(NotAuthUserStartScreenFragment.Args))
    }

    override fun showSocialRegistration(
        socialNetworkAuthData: SocialNetworkAuthData?,
        flagPartlyRegistered: Boolean?,
    ) {
        // A missing flagPartlyRegistered is treated as false; the social data is passed through
        // even when it is null.
        routerProvider().newRootScreen(fragmentScreen(
                FullRegistrationFragment.Args(
                        flagPartlyRegistered = flagPartlyRegistered ?: false,
                        socialNetworkAuthData = socialNetworkAuthData,
                )
        ))
    }

    override fun openAppContent(startScreen: StartScreen, content: DeepLink.AppContent?) {
        when (content) {
            is DeepLink.AppContent.OfferCard -> {
                // Offer card deep link: the stack becomes the start screen followed by the offer,
                // with the link's id wrapped as a global offer id.
                routerProvider().newRootChain(
                        startScreen.toScreen(),
                        fragmentScreen(
                                OfferFragment.Args(
                                        offerId = OfferId.Global(content.offerId),
                                        respondReferralCode = content.referralCode
                                )
                        )
                )
            }
            is DeepLink.AppContent.ClientOffers ->
                routerProvider().newRootScreen(
                        fragmentScreen(
                                UserMenuArgs.ClientTasks()
                        )
                )
            is DeepLink.AppContent.AddRespond -> {
                // Same two-screen stack as the offer card, ending on the respond form for the
                // linked offer.
                routerProvider().newRootChain(
                        startScreen.toScreen(),
                        fragmentScreen(
                                AddRespondFragment.Args(content.offer)
                        )
                )
            }
            else -> {
                // Null content and any other kind only reset to the start screen; client offers,
                // handled above, replace the stack without it.
                routerProvider().newRootScreen(startScreen.toScreen())
            }
        }.exhaustive()
    }

}
