package com.ixrevan.sns.core.data.source.settings

/** What the SDK keeps for the current launch: the applicant's id and the document options. */
class SettingsRepository {
    @Volatile
    private var applicantId: String = ""

    var isPreScreenDocs: Boolean = false

    fun getApplicantId(): String = applicantId

    fun setApplicantId(id: String) {
        applicantId = id
    }
}
