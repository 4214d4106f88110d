package mineren

/**
 * The mode a screen is shown in; ScreenState holds the current one.
 */
interface ScreenMode
