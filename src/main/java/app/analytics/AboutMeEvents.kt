/*
 * Groups the about-me and portfolio analytics events as singletons under one interface, so callers
 * hand a fixed object to an event consumer. Screen objects carry only a screen name. Click objects
 * carry an event name and get their params from AboutMeEventParams.
 */
package app.analytics

interface AboutMeEvents : AnalyticsEvent {
    object AboutMeScreen : ScreenEvent, AboutMeEvents {
        override val screenName: String = "about_me_screen"
    }

    object ClickSaveAboutMeEvent : AboutMeEvents {
        override val eventName: String = "clk_save_about_me"

        /**
         * A getter, so the map is rebuilt from emptyParams on every read instead of being stored.
         */
        override val params: Map<String, Any>
            get() = AboutMeEventParams.defaultParams(this)
    }

    object PortfolioOpenPhotoScreen : ScreenEvent, AboutMeEvents {
        override val screenName: String = "portfolio_open_photo_screen"
    }

    object ClickSavePortfolioItemEvent : AboutMeEvents {
        override val eventName: String = "clk_save_portfolio_item"
        override val params: Map<String, Any>
            get() = AboutMeEventParams.defaultParams(this)
    }

    object ClickDeletePortfolioItemEvent : AboutMeEvents {
        override val eventName: String = "clk_delete_portfolio_item"
        override val params: Map<String, Any>
            get() = AboutMeEventParams.defaultParams(this)
    }

    object LanguageSelectionScreen : AboutMeEvents, ScreenEvent {
        override val screenName: String = "language_selection_screen"
    }

    /**
     * Shared by every click event in this interface.
     */
    object AboutMeEventParams {
        fun defaultParams(x: AboutMeEvents): Map<String, Any> {
            return x.emptyParams()
        }
    }
}
