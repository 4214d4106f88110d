package com.ixrevan.sns.core.data.source.dynamic

/** The SDK's data repository under the name its screens use. */
typealias DataRepository = ApplicantDataSource2
