// Stand-in for Google Play services SafetyNet (device attestation, a device service not served by Maven
// Central and not to be had here). attest() always fails as an unavailable API, so the payment code takes
// its "attestation failed" path; no attestation is ever made up.
package com.google.android.gms.safetynet

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object SafetyNet {
    fun getClient(context: Context) = SafetyNetClient()
}

class SafetyNetClient {
    fun attest(nonce: ByteArray, apiKey: String): Task<SafetyNetApi.AttestationResponse> =
        Tasks.forException(ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED)))
}

interface SafetyNetApi {
    class AttestationResponse(val jwsResult: String?)
}
