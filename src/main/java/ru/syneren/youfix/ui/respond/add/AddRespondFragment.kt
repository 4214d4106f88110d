package ru.syneren.youfix.ui.respond.add

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.listing.FragmentBinding
import app.respond.AddRespondUseCase
import app.respond.RespondToOfferUseCase
import app.ui.base.ScreenArgs
import app.ui.binding.RespondOfferBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.offer.Offer
import ru.syneren.youfix.ui.base.navigation.AppRouter

/**
 * The contractor's respond to an offer: a comment and, for a remote offer, whether they can come
 * on site. Sending it answers the offer (an existing respond's prices stay) and closes the screen.
 */
class AddRespondFragment : Fragment(R.layout.respond_offer), ScreenArgs<AddRespondFragment.Args>, DIAware {

    @Serializable
    data class Args(
        val offer: Offer,
        val respondReferralCode: String? = null
    ) : FragmentBinding<AddRespondFragment>()

    override val di: DI by closestDI()

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override val fragment: Fragment get() = this

    override var argsValue: Args? = null

    private val ciceroneRouter: AppRouter by instance()

    private val binding by viewBinding(RespondOfferBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireNotNull(loadArgs())
        binding.toolbar.title = args.offer.title
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        binding.toolbar.setNavigationOnClickListener { ciceroneRouter.exit() }
        binding.addRespondBlock.respondCommentInput.setText(args.offer.respond?.comment)
        binding.addRespondBlock.localExecutionCheckBox.isVisible = args.offer.isRemote
        binding.btnRespondToOffer.setOnClickListener { respond(args) }
    }

    private fun respond(args: Args) {
        if (binding.pbLoading.isVisible) return
        val offer = args.offer
        val block = binding.addRespondBlock
        val params = AddRespondUseCase.AddRespondParams(
            offerId = offer.offerId,
            executorPrice = offer.respond?.executorPrice,
            diagnosticsPrice = offer.respond?.diagnosticsPrice,
            extendedWarrantyDays = offer.respond?.extendedWarrantyDays?.takeIf { it > 0 },
            comment = block.respondCommentInput.text?.toString()?.takeIf { it.isNotBlank() },
            isExecutorReadyToLocalExecution = block.localExecutionCheckBox.isChecked.takeIf { offer.isRemote },
            referralCode = args.respondReferralCode
        )
        val respondToOffer = RespondToOfferUseCase(
            AddRespondUseCase(direct.instance(), direct.instance(), direct.instance()),
            direct.instance()
        )
        binding.pbLoading.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                respondToOffer.load(RespondToOfferUseCase.RespondToOfferParams(offer, params))
                ciceroneRouter.exit()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Toast.makeText(requireContext(), e.message ?: e.javaClass.simpleName, Toast.LENGTH_SHORT).show()
            } finally {
                view?.let { binding.pbLoading.isVisible = false }
            }
        }
    }
}
