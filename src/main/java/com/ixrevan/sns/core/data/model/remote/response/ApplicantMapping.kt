package com.ixrevan.sns.core.data.model.remote.response

import com.ixrevan.sns.core.data.model.Applicant

/** The applicant as the server sent it; the SDK keeps it as it came. */
fun toApplicant(response: Applicant): Applicant = response
