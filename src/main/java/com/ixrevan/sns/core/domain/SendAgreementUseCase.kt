package com.ixrevan.sns.core.domain

import com.ixrevan.sns.core.ServiceLocator
import com.ixrevan.sns.core.data.model.Agreement
import com.ixrevan.sns.core.data.model.Applicant

/** Tells the verification server that the applicant accepted the terms. */
class SendAgreementUseCase(private val serviceLocator: ServiceLocator) {
    suspend fun accept(applicant: Applicant, agreement: Agreement) {
        serviceLocator.applicantRepository.sendAgreement(applicant.id, agreement)
    }
}
