/*
 * Second FileStorage key, distinct from CardKey; TopUpBalanceFactory resolves fileStorage through
 * it.
 */
package app.di

import app.media.FileStorage
import app.typetoken.o_2

class CardKey2 : o_2<FileStorage>()
