/*
 * Exchanges a Google authorization code and ID token for an access token, as an API use case that
 * also serves as a data loader. load forwards the caller's AuthCodeParams to invoke.
 * buildRequestParams adds the client credentials held by this object to form TokenParams.
 * configure turns those into a form-encoded POST, and parseResponse takes the access_token field
 * from the JSON reply. transform returns that token unchanged.
 */
package ru.syneren.youfix.domain.auth

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.base.DataLoader
import app.api.request.ApiUseCase

class GoogleAccessTokenRequest(
    override val dependencies: ApiUseCase.Dependencies,
    private val clientId: String,
    private val clientSecret: String
) : ApiUseCase<String, String, GoogleAccessTokenRequest.AuthCodeParams, GoogleAccessTokenRequest.TokenParams>(),
    DataLoader<String, GoogleAccessTokenRequest.AuthCodeParams> {

    @Serializable
    private class AccessTokenResponse(
        @SerialName("access_token") val accessToken: String
    )

    class AuthCodeParams(val code: String, val idToken: String)

    class TokenParams(
        val clientId: String,
        val clientSecret: String,
        val authCode: String,
        val idToken: String
    )

    override fun configure(builder: HttpRequestBuilder, params: TokenParams, json: Json) = with(builder) {
        url {
            method = HttpMethod.Post
            // Form body for the OAuth authorization-code grant; every value comes from TokenParams
            // except the fixed grant type and redirect URI.
            body = FormDataContent(Parameters.build {
                append("grant_type", "authorization_code")
                append("client_id", params.clientId)
                append("client_secret", params.clientSecret)
                append("redirect_uri", "https://company.example")
                append("code", params.authCode)
                append("id_token", params.idToken)
            })
        }
    }

    override suspend fun parseResponse(response: HttpResponse, params: TokenParams): String {
        // Only access_token is declared, so decoding fails when it is missing; other fields in the
        // reply pass only if the shared Json ignores unknown keys.
        return dependencies.json.decodeFromString(
            AccessTokenResponse.serializer(),
            response.readText()
        ).accessToken
    }

    override suspend fun transform(result: String, params: AuthCodeParams): String = result

    override suspend fun load(params: AuthCodeParams) = invoke(params)

    /**
     * Client id and secret come from the constructor, never from the caller.
     */
    override suspend fun buildRequestParams(params: AuthCodeParams): TokenParams = TokenParams(clientId, clientSecret, params.code, params.idToken)
}
