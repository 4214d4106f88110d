package melteto

/**
 * State of the attached files sheet; the sheet shows the files it is given and keeps nothing.
 */
interface State
