package app.di

import app.typetoken.o_2
import app.payments.TransactionReceiptUseCase

/**
 * Type key for TransactionReceiptUseCase, consumed by TopUpFlowFactory.
 */
class PaymentFeeKey : o_2<TransactionReceiptUseCase>()
