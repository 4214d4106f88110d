package mineren

import app.screens.UserMenuFragment
import app.ui.base.toScreen
import app.user.startscreen.StartScreen
import app.util.exhaustiveUnit
import b6.p_2
import ru.syneren.youfix.entity.model.DeepLink
import ru.syneren.youfix.entity.model.SocialNetworkAuthData
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.auth.AuthFragment
import ru.syneren.youfix.ui.auth.FullRegistrationFragment
import ru.syneren.youfix.ui.auth.NotAuthUserStartScreenFragment
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.respond.add.AddRespondFragment
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import ui.user.toScreen

/**
 * Builds the NotAuthView; the router is fetched through routerProvider on every call, not captured
 * once.
 */
fun createRouter(
    routerProvider: () -> p_2,
): NotAuthView = object : NotAuthView {
    override fun showRoleScreen(startScreen: StartScreen) {
        // Only these three start screens navigate; any other value is ignored and nothing is
        // shown.
        when (startScreen) {
            StartScreen.CREATE_OFFER ->
                routerProvider().i(startScreen.toScreen())
            StartScreen.OFFER_SEARCH ->
                routerProvider().i(startScreen.toScreen())
            StartScreen.PREVIEW_ROLE_SELECTION ->
                routerProvider().i(startScreen.toScreen())
            else -> {}
        }
    }

    override fun showPhoneScreen(phone: String) {
        // Passes showPhoneScreen = true so AuthFragment opens on phone entry with the given
        // number.
        routerProvider().j(AuthFragment::class.toScreen(AuthFragment.Args(phoneNumber = phone, showPhoneScreen = true)))
    }

    override fun showSignUp() {
        routerProvider().j(NotAuthUserStartScreenFragment::class.toScreen(NotAuthUserStartScreenFragment.Args))
    }

    override fun showSocialRegistration(
        socialNetworkAuthData: SocialNetworkAuthData,
        flagPartlyRegistered: Boolean?,
    ) {
        // A null flagPartlyRegistered is treated as false.
        routerProvider().j(FullRegistrationFragment::class.toScreen(
                FullRegistrationFragment.Args(
                        flagPartlyRegistered = flagPartlyRegistered ?: false,
                        socialNetworkAuthData = socialNetworkAuthData,
                )
        ))
    }

    override fun openDeepLinkContent(startScreen: StartScreen, content: DeepLink.AppContent) {
        // Offer card and add-respond push two screens, so back from the content returns to the
        // start screen.
        when (content) {
            is DeepLink.AppContent.OfferCard -> {
                routerProvider().i(
                        startScreen.toScreen(),
                        OfferFragment::class.toScreen(
                                OfferFragment.Args(
                                        offerId = OfferId.Global(content.offerId),
                                        referral = content.referralCode
                                )
                        )
                )
            }
            is DeepLink.AppContent.ClientOffers ->
                routerProvider().j(
                        UserMenuFragment::class.toScreen(
                                UserMenuArgs.ClientTasks()
                        )
                )
            is DeepLink.AppContent.AddRespond -> {
                routerProvider().i(
                        startScreen.toScreen(),
                        AddRespondFragment::class.toScreen(
                                AddRespondFragment.Args(content.offer)
                        )
                )
            }
            else -> {
                // Any other deep link content just opens the start screen.
                routerProvider().j(startScreen.toScreen())
            }
        }.exhaustiveUnit
    }

}
