/*
 * Shows the awarded bonus amount in a title, then sends the user to the start screen held in the
 * deep-link state, whether they press Continue or Back. The screen's arguments arrive as
 * serializable Args through ScreenArgs. The router, number format and deep-link state come from
 * the closest DI container.
 */
package ru.syneren.youfix.ui.user

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.base.ScreenArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import app.offer.format.PriceInputType as PriceDisplay
import java.text.DecimalFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import app.ui.binding.WelcomeBonusDepositedBinding
import app.user.startscreen.DeepLinkState as StartScreenDao
import ru.syneren.youfix.ui.base.navigation.AppRouter
import app.listing.FragmentBinding

class WelcomeBonusesAwardedFragment :
    Fragment(R.layout.fragment_welcome_bonuses_deposited),
    DIAware,
    ScreenArgs<WelcomeBonusesAwardedFragment.Args> {
    @Serializable
    data class Args(val bonusAmount: Double) : FragmentBinding<WelcomeBonusesAwardedFragment>()

    override var argsValue: Args? = null

    override val di: DI by closestDI()

    private val viewBinding by viewBinding { fragment: Fragment ->
        WelcomeBonusDepositedBinding.bind(fragment.requireView())
    }
    private val ciceroneRouter: AppRouter by instance()
    private val bonusAmountFormat: DecimalFormat by instance(tag = PriceDisplay.PRICE_DOUBLE_DISPLAYING)
    private val startScreenDao: StartScreenDao by instance()

    override val fragment: Fragment = this
    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * Both the Continue button and the back handler call this. The destination is read from
     * startScreenDao at the moment of navigation.
     */
    private fun openNextScreen() {
        ciceroneRouter.navigateTo(ScreenRoute.of(startScreenDao.screen))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle and enabled from the start. While the
        // fragment is alive, each back press opens the next screen instead of popping the back
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openNextScreen()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.run {
            // loadArgs must return the Args the screen was opened with, or requireNotNull throws
            // IllegalArgumentException. The bonusAmount is formatted by the injected price
            // DecimalFormat before it is put into the title string.
            titleText.text = view.context.getString(
                R.string.welcome_bonuses_deposited_title, bonusAmountFormat.format(requireNotNull(loadArgs()).bonusAmount),
            )
            continueButton.setOnClickListener {
                openNextScreen()
            }
        }
    }
}
