package ru.syneren.youfix.ui.offer.card

import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import app.ui.base.ScreenArgs
import c6.c_2
import app.common.HashAlgorithm
import common.digestHex
import app.listing.FragmentBinding
import ru.syneren.youfix.ui.topup.balance.TopUpFragment

internal class TopUpFactory(
  private val customTitle: String?,
  private val args: FragmentBinding
) : c_2 {

  override fun a(screens: n_2): Fragment {
    return (TopUpFragment::class.java.newInstance() as ScreenArgs<FragmentBinding>).fragment.also {
      (it as ScreenArgs<FragmentBinding>).saveArgs(args)
    }
  }

  override fun d(): String = customTitle ?: TopUpFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)
}
