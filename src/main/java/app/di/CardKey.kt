/*
 * Subclasses o_2 over FileStorage; TopUpFlowFactory resolves its fileSystem through this key.
 */
package app.di

import app.media.FileStorage
import app.typetoken.o_2

class CardKey : o_2<FileStorage>()
