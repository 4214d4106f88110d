/*
 * Builds a list page by page from the subclass's loadPage and publishes each outcome, a page or a
 * thrown error, through a shared flow that replays only its latest value. invoke with INITIAL_PAGE
 * loads from scratch. NEXT_PAGE appends a new page to the stored items, or starts over when the
 * last result was an error or nothing. emit rewrites the current result in place, and clear drops
 * it together with the remembered load type. All three run under one mutex, so they never overlap
 * and each one reads the newest replayed value.
 */
package app.base

import app.common2.Either
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class PageThroughList<TEntity> {
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails and the replay cache keeps only the
     * newest result, which the class reads back as its current state.
     */
    private val resultFlow = MutableSharedFlow<Either<PagedResult<TEntity>, Throwable>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * Holds the last requested load type. It is null before the first invoke and after clear, and
     * emit hands it to its callback.
     */
    private var state: PageLoadType? = null

    private val mutex = Mutex()

    val results: SharedFlow<Either<PagedResult<TEntity>, Throwable>>
        get() = resultFlow

    abstract val pageSize: Int

    /**
     * Does nothing by default; subclasses may override it.
     * */
    open fun onStart(scope: CoroutineScope) {
    }

    /**
     * Gets a data entity page of [pageItemsLimit] items.
     * If [PageLoadType] is [PageLoadType.NEXT_PAGE], will contain all the
     * items received so far in [lastReceivedItems].
     * */
    protected abstract suspend fun loadPage(
        pageItemsLimit: Int,
        lastReceivedItems: List<TEntity> = listOf(),
    ): List<TEntity>

    suspend fun invoke(params: PageLoadType) {
        mutex.withLock {
            state = params
            val newPageData = try {
                // The result already in the replay cache is passed as the previous result, so
                // NEXT_PAGE knows which items to extend.
                Either.Left(onPagingStateChanged(params, resultFlow.replayCache.firstOrNull()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Either.Right(e)
            }
            resultFlow.tryEmit(newPageData)
        }
    }

    suspend fun emit(computeNext: suspend (PageLoadType?, Either<PagedResult<TEntity>, Throwable>) -> PagedResult<TEntity>) {
        mutex.withLock {
            // With nothing published yet, or after clear, there is no current result, so emit does
            // nothing.
            val current = resultFlow.replayCache.firstOrNull() ?: return
            val computed = try {
                Either.Left(computeNext(state, current))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Either.Right(e)
            }
            resultFlow.tryEmit(computed)
        }
    }

    suspend fun clear() {
        mutex.withLock {
            resultFlow.resetReplayCache()
            state = null
        }
    }

    private fun buildPage(
        newItems: List<TEntity>,
        requestLimit: Int,
        alreadyReceivedItems: List<TEntity> = listOf(),
    ): PagedResult<TEntity> {
        val allItemsSoFar = alreadyReceivedItems + newItems
        // With pageSize 20, a return of 12 items gives LastPage. A full 20 gives NextPage, so a
        // final full page is only marked last after a later load returns fewer items.
        return if (requestLimit > newItems.size) {
            PagedResult.LastPage(allItemsSoFar)
        } else {
            PagedResult.NextPage(allItemsSoFar)
        }
    }

    private suspend fun getInitialPage(): PagedResult<TEntity> {
        val newItems = loadPage(pageSize)
        return buildPage(newItems, pageSize)
    }

    private suspend fun onPagingStateChanged(
        state: PageLoadType,
        previousResult: Either<PagedResult<TEntity>, Throwable>?,
    ): PagedResult<TEntity> {
        return when (state) {
            PageLoadType.INITIAL_PAGE -> getInitialPage()
            PageLoadType.NEXT_PAGE -> {
                when (previousResult) {
                    is Either.Left -> {
                        when (val page = previousResult.value) {
                            is PagedResult.LastPage -> page
                            is PagedResult.NextPage -> {
                                val newItems = loadPage(pageSize, page.items)
                                buildPage(
                                    newItems,
                                    pageSize,
                                    page.items,
                                )
                            }
                        }
                    }

                    is Either.Right, null -> getInitialPage()
                }
            }
        }
    }
}
