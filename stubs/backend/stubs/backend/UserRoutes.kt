// The signed-in user's account on the stub backend, beyond the sign-in and profile endpoints:
// e-mail and phone changes, the privacy links, dismissing documents, the identity-check data, and the
// user's offer settings (search filter, hints seen, launch configuration).
package stubs.backend

import java.util.UUID
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

fun StubBackend.userRoutes() {
    route("POST", "/users/email") { req ->
        authorized(req) { user ->
            val email = req.obj().strAt("email") ?: return@authorized error(400, 400, "email is required")
            if (collection("users").values.any { it.strAt("email") == email && it.intAt("id") != user.intAt("id") }) return@authorized error(400, 10006, "E-mail already exists")
            saveUser(user, "new_email" to email, "is_verify_email" to false); ok()
        }
    }
    route("POST", "/users/phone") { req ->
        authorized(req) { user ->
            val phone = req.obj().strAt("phone") ?: return@authorized error(400, 400, "phone is required")
            saveUser(user, "new_phone" to phone)
            // The code goes to the new phone the way the sign-in codes go ("auth_codes" by sig, "sms" by phone).
            val sig = UUID.randomUUID().toString()
            val code = (1000..9999).random().toString()
            collection("auth_codes")[sig] = obj("phone" to phone, "code" to code, "channel" to "phone", "expires_at" to System.currentTimeMillis() + 5 * 60 * 1000L, "user_id" to user.intAt("id"))
            collection("sms")[phone] = obj("phone" to phone, "code" to code, "channel" to "phone", "text" to "<#> Youfix code: $code")
            smsDelivery("<#> Youfix code: $code")
            json(shape("ResponseSig", obj("sig" to sig)))
        }
    }
    // The code of a phone change is confirmed like a sign-in code (/users/sms/code): when it holds, the
    // user's account moves to the new phone first, so that the confirmation signs in that same account.
    before { req ->
        if (req.method != "POST" || req.path.trimEnd('/') != "/users/sms/code") return@before null
        val body = req.obj()
        val sent = body.strAt("sig")?.let { collection("auth_codes")[it] } ?: return@before null
        val owner = sent.strAt("user_id")?.takeIf { sent.strAt("channel") == "phone" }?.let { collection("users")[it] }
        if (owner != null && sent.strAt("phone") == body.strAt("phone") && sent.strAt("code") == body.strAt("code")
            && (sent.strAt("expires_at")?.toLong() ?: 0) >= System.currentTimeMillis()) saveUser(owner, "phone" to sent.strAt("phone"), "new_phone" to null)
        null
    }
    route("GET", "/users/privacy") { json(shape("ResponsePrivacy", obj("privacy_url" to "$url/pages/privacy", "terms_url" to "$url/pages/terms"))) }
    route("POST", "/users/document/dismiss") { req -> authorized(req) { user -> json(shape("ResponseUser", saveUser(user, "passport" to null, "comment_rejection" to null))) } }
    // The identity check: a token for the check, then the data it read, which the user confirms.
    route("GET", "/users/sumsub/token") { req ->
        // One token a user: the verification server keeps the user's applicant under it between checks.
        authorized(req) { user -> val token = user.strAt("sumsub_token") ?: UUID.randomUUID().toString().also { saveUser(user, "sumsub_token" to it) }
            json(shape("ResponseSUMSUBAccessToken", obj("access_token" to token, "died_at" to java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusHours(1).withNano(0).toString()))) }
    }
    route("GET", "/users/sumsub/user_data") { req ->
        // The data the check read ("curp" and the names, kept on the user): none yet is "not ready yet" (12046), a CURP
        // another user holds already is duplicate data (12047).
        authorized(req) { user -> val curp = user.strAt("curp") ?: return@authorized error(400, 12046, "The verification data is not ready yet")
            if (collection("users").values.any { it.strAt("curp") == curp && it.intAt("id") != user.intAt("id") }) return@authorized error(400, 12047, "The verification data belongs to another user")
            json(shape("ResponseSUMSUBUserData", obj("first_name" to user.strAt("first_name").orEmpty(), "last_name" to user.strAt("second_name").orEmpty(), "avatar_url" to user.strAt("avatar_url").orEmpty(), "curp" to user.strAt("curp")))) }
    }
    route("POST", "/users/sumsub/user_data") { req ->
        authorized(req) { user ->
            val b = req.obj()
            // The confirmed identity is level "medium"; the level expected is the highest one the executor's categories ask for.
            val expected = listOf("lowest", "medium", "high", "highest").lastOrNull { level -> user.listAt("executor_categories").any { collection("categories")["${it.asInt()}"]?.strAt("user_verification_level") == level } }
            json(shape("ResponseUser", saveUser(user, "first_name" to (b.strAt("first_name") ?: user.strAt("first_name")), "second_name" to (b.strAt("last_name") ?: user.strAt("second_name")), "curp" to b.strAt("curp"),
                "avatar_url" to (b.strAt("picture_url") ?: user.strAt("avatar_url")), "verification_level" to "medium", "expected_verification_level" to expected)))
        }
    }
    // Offer settings: the search filter and the hints the user has seen.
    // A guest (no token: the app's preview) gets the default filter.
    route("GET", "/offers/user/settings/filter") { req ->
        fun filter(user: JsonObject?): StubBackend.Response {
            val filter = user?.objOf("filter") ?: obj("search_radius" to 10, "offers_order_type" to "all", "geo_filter_type" to "default_location", "remote_offer" to "all")
            return json(shape("GetOffersFilterSettings", filter.updated("min_radius" to 1, "max_radius" to 100, "default_location" to (user?.objOf("filter")?.objOf("used_location") ?: obj("address" to "", "latitude" to 0.0, "longitude" to 0.0)))))
        }
        if (req.header("Authorization") == null) filter(null) else authorized(req) { filter(it) }
    }
    route("POST", "/offers/user/settings/filter") { req -> authorized(req) { user -> saveUser(user, "filter" to req.obj()); ok() } }
    route("PUT", "/offers/user/settings") { req -> authorized(req) { user -> saveUser(user, "settings" to (user.objOf("settings") ?: obj()).merge(JsonObject(req.obj().filterValues { it !is JsonNull }))); ok() } }
    // A guest (no token: the app's preview) gets them with none of a user's settings.
    route("GET", "/offers/settings/launch") { req ->
        fun launch(user: JsonObject?): StubBackend.Response {
            val s = user?.objOf("settings") ?: obj()
            val noPortfolio = collection("portfolios")["${user?.intAt("id")}"] == null
            return json(shape("OffersLaunchConfig", obj("high_concurrency_responds_count" to 5, "start_link" to "$url/pages/start", "account_archive_period_days" to 30,
                "skip_offer_finish_tip" to (s.boolAt("skip_offer_finish_tip") ?: false), "skip_respond_tip" to (s.boolAt("skip_respond_tip") ?: false),
                "skip_buy_phone_tip" to (s.boolAt("skip_buy_phone_tip") ?: false), "has_onboarded_menu" to (s.boolAt("has_onboarded_menu") ?: false),
                "privacy_policy_onboarded" to (s.boolAt("privacy_policy_onboarded") ?: false), "show_portfolio_onboarding" to noPortfolio,
                "show_portfolio_badge" to noPortfolio)))
        }
        if (req.header("Authorization") == null) launch(null) else authorized(req) { launch(it) }
    }
}
