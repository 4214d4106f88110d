/*
 * Four builders pass an optional tag, null by default, and a FragmentBinding straight to the
 * subscription screens' factory constructors, always with the tag first.
 */
package common

import app.listing.FragmentBinding
import ru.syneren.youfix.ui.topup.subscription.AccountFragmentFactory
import ru.syneren.youfix.ui.topup.subscription.OfferFragmentFactory
import ru.syneren.youfix.ui.topup.subscription.TopUpWebViewTabFactory
import ru.syneren.youfix.ui.topup.subscription.ViewPdfTabFactory

/** The screens the purchase screens open, each by its args and an optional key. */
fun accountFragmentFactory(tag: String? = null, args: FragmentBinding<*>) = AccountFragmentFactory(tag, args)

fun offerFragmentFactory(tag: String? = null, args: FragmentBinding<*>) = OfferFragmentFactory(tag, args)

/**
 * Only this builder takes args first, so it can be called with args alone and no named argument.
 */
fun topUpWebViewFragmentFactory(args: FragmentBinding<*>, tag: String? = null) = TopUpWebViewTabFactory(tag, args)

fun viewPdfFragmentFactory(tag: String? = null, args: FragmentBinding<*>) = ViewPdfTabFactory(tag, args)
