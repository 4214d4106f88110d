package app.network

import ri.a_2 as AttributeKey

/**
 * Runs a user validator on responses in its own phase, inserted before the usual
 * response-validation phase.
 */
class EarlyHttpResponseValidator(config: Config) {

    val validator = config.validate

    class Config {
        /**
         * Defaults to a no-op, so installing the plugin without configuring it changes nothing.
         */
        var validate: suspend (mi.c_2) -> Unit = DefaultValidateAction()

        private class DefaultValidateAction : suspend (mi.c_2) -> Unit {
            override suspend operator fun invoke(p1: mi.c_2) {}
        }
    }


    companion object : hi.j_2<Config, EarlyHttpResponseValidator> {
        override fun a(block: Config.() -> Unit): EarlyHttpResponseValidator {
            return EarlyHttpResponseValidator(Config().apply(block))
        }

        override fun b(plugin: EarlyHttpResponseValidator, scope: ci.a_2) {
            val validateResponsePhase = ui.h_2("ValidateResponsePhase")

            // The new phase must exist before the interceptor at line 248 is registered on it.
            scope.n().m(mi.b_2.i.b(), validateResponsePhase)

            scope.n().o(mi.b_2.i.c()) { plugin.validator(t()) }
        }

        override val key: AttributeKey<EarlyHttpResponseValidator> =
            AttributeKey("EarlyHttpResponseValidator")
    }
}
