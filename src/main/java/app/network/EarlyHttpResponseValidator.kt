/*
 * A Ktor client feature that runs a configurable suspend validator on every received response;
 * without configuration the validator does nothing. prepare builds the config from the install
 * block, and install hooks the validator into the receive pipeline.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.util.AttributeKey
import io.ktor.util.pipeline.PipelinePhase

class EarlyHttpResponseValidator(config: Config) {

    val validator = config.validate

    class Config {
        var validate: suspend (HttpResponse) -> Unit = DefaultValidateAction()

        private class DefaultValidateAction : suspend (HttpResponse) -> Unit {
            override suspend operator fun invoke(p1: HttpResponse) {}
        }
    }


    companion object : HttpClientFeature<Config, EarlyHttpResponseValidator> {
        override fun prepare(block: Config.() -> Unit): EarlyHttpResponseValidator {
            return EarlyHttpResponseValidator(Config().apply(block))
        }

        override fun install(plugin: EarlyHttpResponseValidator, scope: HttpClient) {
            val validateResponsePhase = PipelinePhase("ValidateResponsePhase")

            scope.receivePipeline.insertPhaseBefore(HttpReceivePipeline.State, validateResponsePhase)

            // The validator receives the response as the pipeline subject at the After phase; any
            // exception it throws propagates out of the pipeline and fails the call.
            scope.receivePipeline.intercept(HttpReceivePipeline.After) { plugin.validator(subject) }
        }

        /**
         * Key under which Ktor stores and finds this feature on a client.
         */
        override val key: AttributeKey<EarlyHttpResponseValidator> =
            AttributeKey("EarlyHttpResponseValidator")
    }
}
