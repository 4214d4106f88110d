/*
 * Error view model for the initialisation screen: it reuses the shared error behaviour and base
 * state type. It only fixes the reported error as a new ErrorResult.InitError, built on each call.
 */
package com.ixrevan.sns.presentation.screen.error.init

import com.ixrevan.sns.core.data.model.ErrorResult
import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.presentation.screen.error.ErrorViewModel

class InitErrorViewModel(
    commonRepository: CommonRepository,
    dataRepository: ApplicantDataSource2,
) : ErrorViewModel<SNSViewModel.SNSViewModelState>(commonRepository, dataRepository) {

    override fun getError(): ErrorResult = ErrorResult.InitError()

}
