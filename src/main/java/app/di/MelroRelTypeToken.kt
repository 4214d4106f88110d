package app.di

import app.typetoken.TypeToken
import melrorel.MelroRelPresenter

/**
 * Captures MelroRelPresenter as a runtime type for container keys.
 */
internal class MelroRelTypeToken : TypeToken<MelroRelPresenter>()
