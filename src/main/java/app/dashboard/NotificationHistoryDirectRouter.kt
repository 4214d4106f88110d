package app.dashboard

/**
 * Navigation out of the notification history; the history opens nothing.
 */
interface NotificationHistoryDirectRouter
