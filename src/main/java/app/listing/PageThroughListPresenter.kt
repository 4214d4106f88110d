package app.listing

import app.base.PageLoadType
import app.base.PageThroughList
import app.base.PagedResult
import app.common2.Either
import app.common2.Logger2
import app.common2.onFailure
import app.common2.onSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.syneren.youfix.domain.NoConnectionException

/**
 * PageThroughListPresenterComponent - это базовая штука, которая работает с пейджинг листом и
 * выдаёт по нему PageState.
 *
 *
 * Если кратко, поток проходит вот так:
 *
 * PageThroughList
 *     ⬇
 * PageThroughListPresenterComponent
 *     ⬇
 * PageState
 */
abstract class PageThroughListPresenterComponent<TEntity>(
    private val coroutineScope: CoroutineScope,
    private val logger: Logger2
) : ProgressCallbacks {

    private var delegate: PageThroughListPresenterDelegate<TEntity>? = null

    override fun showProgress() {
        delegate?.showProgress()
    }

    /**
     * Cancelling the children stops the result collector and every launched load, then dropping
     * the delegate makes the callbacks do nothing until startPaging runs again.
     */
    fun cancelPaging() {
        // Оно отменит всё, что запущено в текущем скоупе
        coroutineScope.coroutineContext.cancelChildren()
        // Дропнем старый делегат
        delegate = null
    }

    override fun hideProgress() {
        delegate?.hideProgress()
    }

    override fun clearProgress() {
        delegate?.clearProgress()
    }

    fun startPaging(
        pageThroughList: PageThroughList<TEntity>,
        onError: (Throwable) -> Unit
    ): StateFlow<PageState<TEntity>> {
        // На всякий случай отменяем, что есть
        cancelPaging()

        // The state starts as an empty Loading, so a NoConnectionException on the first page goes
        // to Failure rather than to onError.
        val pageState = MutableStateFlow<PageState<TEntity>>(PageState.Loading())
        // The collector is launched before onStart and the first load, so no result emitted by
        // those calls is missed.
        pageThroughList.results
            .onEach { pagingResult ->
                logger.info("Receive new result: $pagingResult")

                pagingResult
                    .onSuccess { pageResult ->
                        // Случается, когда в пейджинге появляется очередная полученная страница и новый её статус
                        pageState.value = PageState.Result.Success(
                            result = pageResult.items,
                            isLastPage = pageResult is PagedResult.LastPage<*>
                        )
                    }
                    .onFailure { error ->
                        // Случается, когда возникают ошибки
                        val currentState = pageState.value
                        // A connection loss with items already on screen keeps them as Success and
                        // reports through onError, so the list is not replaced by a full-screen
                        // Failure; any other error, or a Loading with no items yet, becomes
                        // Failure.
                        if (error is NoConnectionException && currentState is PageState.Loading && currentState.alreadyFetchedItems.isNotEmpty()) {
                            // Кейс, когда ещё были элементы в списке, но случилась ошибка с отсутствием интернета
                            // Сообщим об ошибке через onError, а данные покажем те, которые уже есть
                            pageState.value = currentState.toSuccess()

                            onError(error)
                        } else {
                            // Залогируем ошибку
                            logger.error(error)

                            // Проксируем ошибку
                            pageState.value = PageState.Result.Failure(error)
                        }
                    }
            }
            .launchIn(coroutineScope)

        // Делегат для обновления, повторной загрузки и подгрузки страниц
        delegate = PageThroughListPresenterDelegate(pageThroughList, pageState, coroutineScope)

        // Начинаем пейджинг
        pageThroughList.onStart(coroutineScope)

        // The first load gets no job in the delegate, so a refresh or retry cannot cancel it, only
        // cancelPaging can.
        coroutineScope.launch {
            // Загрузим первую страницу
            pageThroughList.invoke(PageLoadType.INITIAL_PAGE)
        }

        return pageState
    }
}

/**
 * Делегат, который обновляет список, повторяет загрузку и подгружает следующую страницу
 */
private class PageThroughListPresenterDelegate<TEntity>(
    val pageThroughList: PageThroughList<TEntity>,
    private val state: MutableStateFlow<PageState<TEntity>>,
    private val coroutineScope: CoroutineScope
): ProgressCallbacks {
    private var job: Job? = null

    /**
     * An in-progress Loading or a Failure resets to an empty Loading, dropping any items; only
     * Success carries its items and last-page flag into the new Loading.
     */
    private fun PageState<TEntity>.withRefreshing(isRefreshing: Boolean): PageState<TEntity> {
        return when (this) {
            is PageState.Loading -> {
                // Уже загружаемся - начинаем с чистого состояния
                PageState.Loading()
            }

            is PageState.Result -> {
                when (this) {
                    is PageState.Result.Failure -> {
                        // Если была ошибка, то надо вновь "загрузиться", а списка у нас и не будет
                        PageState.Loading()
                    }

                    is PageState.Result.Success -> {
                        PageState.Loading(
                            isRefreshing = isRefreshing,
                            alreadyFetchedItems = result,
                            wasLastPageLoaded = isLastPage
                        )
                    }
                }
            }
        }
    }

    override fun showProgress() {
        // The previous refresh, retry or next-page job is cancelled before starting, so at most
        // one of them runs at a time.
        job?.cancel()

        state.value = state.value.withRefreshing(isRefreshing = true)

        job = coroutineScope.launch {
            // Загрузим первую страницу
            pageThroughList.invoke(PageLoadType.INITIAL_PAGE)
        }
    }

    override fun hideProgress() {
        job?.cancel()

        // Retry keeps the shown items but with isRefreshing false, unlike a pull-to-refresh.
        state.value = state.value.withRefreshing(isRefreshing = false)

        job = coroutineScope.launch {
            // Загрузим первую страницу
            pageThroughList.invoke(PageLoadType.INITIAL_PAGE)
        }
    }

    /**
     * Next-page loads are ignored while any Loading is shown, including a refresh, so two loads
     * never run at once from this path.
     */
    override fun clearProgress() {
        // Если сейчас ничего не загружается - загрузим следующую страницу
        if (state.value !is PageState.Loading) {
            job?.cancel()

            state.value = state.value.withRefreshing(isRefreshing = false)

            job = coroutineScope.launch {
                // Загрузим следующую страницу
                pageThroughList.invoke(PageLoadType.NEXT_PAGE)
            }
        }
    }
}

/** Runs [block] on a loaded page (the left side) and hands the result on. */
private inline fun <A, B> Either<A, B>.onSuccess(block: (A) -> Unit): Either<A, B> {
    if (this is Either.Left) block(value)
    return this
}

/** Runs [block] on a failure (the right side) and hands the result on. */
private inline fun <A, B> Either<A, B>.onFailure(block: (B) -> Unit): Either<A, B> {
    if (this is Either.Right) block(value)
    return this
}
