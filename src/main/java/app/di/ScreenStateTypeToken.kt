/*
 * Captures AttachedFilesPresenter as a TypeToken subclass for container type keys.
 */
package app.di

import app.typetoken.TypeToken
import melteto.AttachedFilesPresenter

internal class ScreenStateTypeToken : TypeToken<AttachedFilesPresenter>()
