/*
 * Declares a parameterless o_2 subclass with RemovedPhotosViewModel as its type argument.
 */
package app.di

import app.typetoken.o_2
import ui.removedphotos.RemovedPhotosViewModel

class SearchKey : o_2<RemovedPhotosViewModel>()
