/*
 * Loader contract for registering a user with a name, an optional email, and optional Facebook or
 * Google account data.
 */
package ru.syneren.youfix.domain.auth

import app.base.DataLoader
import ru.syneren.youfix.api.model.GoogleAccount
import ru.syneren.youfix.api.model.RequestFacebookRegister

interface RegisterRequest : DataLoader<Unit, RegisterRequest.RegisterParams> {
    data class RegisterParams(
        val firstName: String,
        val lastName: String,
        val email: String?,
        val facebookParams: RequestFacebookRegister?,
        val googleParams: GoogleAccount?
    ) {
        /**
         * Lists every field in declaration order, like the generated data class text, but with the
         * prefix Params instead of RegisterParams.
         */
        override fun toString(): String =
            "Params(firstName=$firstName, lastName=$lastName, email=$email, facebookParams=$facebookParams, googleParams=$googleParams)"
    }
}
