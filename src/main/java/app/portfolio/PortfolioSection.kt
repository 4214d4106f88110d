/*
 * Form sections that validation can flag and the view can scroll to.
 */
package app.portfolio

enum class PortfolioSection {
    ABOUT, EXPERIENCE
}
