package app.di

import app.typetoken.o_2
import app.payments.TransactionPager

/**
 * Type key for the nested TransactionPager.PagerFactory.
 */
class PaymentOptionKey : o_2<TransactionPager.PagerFactory>()
