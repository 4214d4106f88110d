// The signed-in user's account on the stub backend: the profile (ResponseUser, kept in "users"), its
// status, device, e-mail and phone changes, account deletion and its cancelling, linked social accounts,
// documents, fiscal data, identity-check data, feedback ("feedback"), and the user's offer settings.
package stubs.backend

import java.util.UUID

fun StubBackend.userRoutes() {
    route("GET", "/users/") { req -> authorized(req) { user -> json(shape("ResponseUser", user)) } }
    route("POST", "/users/") { req ->
        authorized(req) { user ->
            val body = req.obj()
            // A social account another user linked is refused, as its sign-in would reach that user.
            for ((field, code) in listOf("account_fb" to 10900, "account_google" to 12107)) {
                val account = body.objOf(field)?.str("user_id") ?: continue
                if (collection("users").values.any { it.int("id") != user.int("id") && it.objOf(field)?.str("user_id") == account }) {
                    return@authorized error(400, code, "This account is linked to another user")
                }
            }
            // The registration form sends the names; with both given, the registration is finished.
            val named = !body.str("first_name").isNullOrBlank() && !body.str("second_name").isNullOrBlank()
            val finished = body.bool("register_is_finished") ?: (if (named) true else user.bool("register_is_finished"))
            val status = if (finished == true && user.str("status") == "80") "0" else user.str("status")
            json(shape("ResponseUser", saveUser(user.merge(body), "status" to status, "register_is_finished" to finished)))
        }
    }
    route("GET", "/users/status") { req ->
        authorized(req) { user -> json(shape("ResponseUserStatus", obj("status" to user.str("status"), "is_archived" to (user.bool("is_archived") ?: false), "will_deleted_at" to user.str("will_archived_at")))) }
    }
    route("POST", "/users/device") { req -> authorized(req) { user -> json(shape("ResponseUpdateDevice", saveUser(user, "device" to req.obj()).objOf("device")!!)) } }
    route("DELETE", "/users/device") { req -> authorized(req) { user -> saveUser(user, "device" to null); StubBackend.Response(200) } }
    route("POST", "/users/email") { req ->
        authorized(req) { user ->
            val email = req.obj().str("email") ?: return@authorized error(400, 400, "email is required")
            if (collection("users").values.any { it.str("email") == email && it.int("id") != user.int("id") }) return@authorized error(400, 10006, "E-mail already exists")
            saveUser(user, "new_email" to email, "is_verify_email" to false); success()
        }
    }
    route("POST", "/users/phone") { req ->
        authorized(req) { user ->
            val phone = req.obj().str("phone") ?: return@authorized error(400, 400, "phone is required")
            saveUser(user, "new_phone" to phone)
            json(shape("ResponseSig", obj("sig" to sendCode(phone))))
        }
    }
    route("POST", "/users/delete/request") { req ->
        authorized(req) { user -> saveUser(user, "will_archived_at" to java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusDays(30).withNano(0).toString()); success() }
    }
    route("POST", "/users/delete/request/cancel") { req -> authorized(req) { user -> saveUser(user, "will_archived_at" to null, "is_archived" to false); success() } }
    route("GET", "/users/privacy") { json(shape("ResponsePrivacy", obj("privacy_url" to "$url/pages/privacy", "terms_url" to "$url/pages/terms"))) }
    route("POST", "/users/facebook/add") { req ->
        authorized(req) { user ->
            val b = req.obj()
            val id = b.str("facebook_id") ?: b.str("user_id") ?: b.str("id")
            if (collection("users").values.any { it.objOf("account_fb")?.str("user_id") == id && it.int("id") != user.int("id") }) return@authorized error(400, 10900, "Account already used")
            saveUser(user, "account_fb" to obj("user_id" to id, "first_name" to b.str("first_name").orEmpty(), "last_name" to b.str("last_name").orEmpty(), "email" to b.str("email"), "is_real" to true), "has_facebook" to true); success()
        }
    }
    route("DELETE", "/users/facebook/delete") { req -> authorized(req) { user -> saveUser(user, "account_fb" to null, "has_facebook" to false); success() } }
    route("POST", "/users/google") { req ->
        authorized(req) { user ->
            val account = req.obj()
            if (collection("users").values.any { it.objOf("account_google")?.str("user_id") == account.str("user_id") && it.int("id") != user.int("id") }) return@authorized error(400, 12107, "Account already used")
            saveUser(user, "account_google" to account); success()
        }
    }
    route("DELETE", "/users/google") { req -> authorized(req) { user -> saveUser(user, "account_google" to null); success() } }
    route("POST", "/users/document/dismiss") { req -> authorized(req) { user -> json(shape("ResponseUser", saveUser(user, "passport" to null, "comment_rejection" to null))) } }
    route("GET", "/users/fiscal") { req -> authorized(req) { user -> user.objOf("fiscal")?.let { json(shape("ResponseGalnoTro", it)) } ?: error(404, 12032, "Fiscal data not found") } }
    route("POST", "/users/fiscal") { req -> authorized(req) { user -> json(shape("ResponseGalnoTro", saveUser(user, "fiscal" to req.obj()).objOf("fiscal")!!)) } }
    // The identity check: a token for the check, then the data it read, which the user confirms.
    route("GET", "/users/sumsub/token") { req ->
        authorized(req) { json(shape("ResponseSUMSUBAccessToken", obj("access_token" to UUID.randomUUID().toString(), "died_at" to java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).plusHours(1).withNano(0).toString()))) }
    }
    route("GET", "/users/sumsub/user_data") { req ->
        authorized(req) { user -> json(shape("ResponseSUMSUBUserData", obj("first_name" to user.str("first_name").orEmpty(), "last_name" to user.str("second_name").orEmpty(), "avatar_url" to user.str("avatar_url").orEmpty(), "curp" to user.str("curp")))) }
    }
    route("POST", "/users/sumsub/user_data") { req ->
        authorized(req) { user ->
            val b = req.obj()
            json(shape("ResponseUser", saveUser(user, "first_name" to (b.str("first_name") ?: user.str("first_name")), "second_name" to (b.str("last_name") ?: user.str("second_name")), "curp" to b.str("curp"), "verification_level" to "high")))
        }
    }
    route("POST", "/users/feedback") { req ->
        authorized(req) { user -> val id = nextId(); collection("feedback")["$id"] = req.obj().with("id" to id, "uid" to user.int("id"), "created_at" to now()); success() }
    }
    // Offer settings: the search filter and the hints the user has seen.
    route("GET", "/offers/user/settings/filter") { req ->
        authorized(req) { user ->
            val filter = user.objOf("filter") ?: obj("search_radius" to 10, "offers_order_type" to "all", "geo_filter_type" to "default_location", "remote_offer" to "all")
            json(shape("GetOffersFilterSettings", filter.with("min_radius" to 1, "max_radius" to 100, "default_location" to (user.objOf("filter")?.objOf("used_location") ?: obj("address" to "", "latitude" to 0.0, "longitude" to 0.0)))))
        }
    }
    route("POST", "/offers/user/settings/filter") { req -> authorized(req) { user -> saveUser(user, "filter" to req.obj()); success() } }
    route("PUT", "/offers/user/settings") { req -> authorized(req) { user -> saveUser(user, "settings" to (user.objOf("settings") ?: obj()).merge(req.obj())); success() } }
    route("GET", "/offers/settings/launch") { req ->
        authorized(req) { user ->
            val s = user.objOf("settings") ?: obj()
            json(shape("OffersLaunchConfig", obj("high_concurrency_responds_count" to 5, "start_link" to "$url/pages/start", "account_archive_period_days" to 30,
                "skip_offer_finish_tip" to (s.bool("skipOfferFinishTip") ?: false), "skip_respond_tip" to (s.bool("skipRespondTip") ?: false),
                "skip_buy_phone_tip" to (s.bool("skipCalnoLinTip") ?: false), "has_onboarded_menu" to (s.bool("hasOnboardedMenu") ?: false),
                "privacy_policy_onboarded" to (s.bool("privacyPolicyOnboarded") ?: false), "show_portfolio_onboarding" to (portfolioOf(user.int("id")) == null),
                "show_portfolio_badge" to (portfolioOf(user.int("id")) == null))))
        }
    }
}
