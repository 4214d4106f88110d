package app.ui.widgets

/** The activity that hosts the screens and shows their notifications. */
typealias RouterHost = NotificationListener
