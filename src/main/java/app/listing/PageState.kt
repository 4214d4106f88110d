/*
 * Models the state of a paged list screen as either loading, carrying the items already fetched
 * and whether the last page was reached, or a result that is a success page or a failure. The
 * extension functions convert between these: toSuccess turns a Loading state back into a Success
 * with the items it kept, getAlreadyFetchedItems reads the visible items from any state, and map
 * and transform change the item type while keeping the kind of state and its flags. A Failure
 * carries no items, so reading items from it gives an empty list.
 */
package app.listing

/**
 * PageState - это, по сути, state для экрана, внутри которого происходит пейджинг и, в
 * соответствии с пэйджингом, меняется состояние.
 */
sealed class PageState<TEntity> {

    /**
     * Загружаем очередную страницу
     */
    data class Loading<TEntity>(
        // TODO: Надо и такое тоже учесть
        val isRefreshing: Boolean = false,
        val alreadyFetchedItems: List<TEntity> = emptyList(),
        val wasLastPageLoaded: Boolean = false
    ) : PageState<TEntity>() {
        /**
         * Prints only the item count, so logging a state never dumps the whole list.
         */
        override fun toString(): String {
            return "Loading(isRefreshing=$isRefreshing, wasLastPageLoaded=$wasLastPageLoaded, alreadyFetchedItemsCount=${alreadyFetchedItems.size})"
        }
    }

    /**
     * Какой-то результат
     */
    sealed class Result<TEntity> : PageState<TEntity>() {
        /**
         * Holds the full list to show, not just the newest page.
         */
        data class Success<TEntity>(
            val result: List<TEntity>,
            val isLastPage: Boolean
        ) : Result<TEntity>() {
            override fun toString(): String {
                return "Success(isLastPage=$isLastPage, result=[${result.size}])"
            }
        }

        data class Failure<TEntity>(
            val error: Throwable
        ) : Result<TEntity>()
    }
}

/**
 * A Loading state with wasLastPageLoaded true and three items becomes a Success with those three
 * items and isLastPage true; the isRefreshing flag is dropped.
 */
fun <TEntity> PageState.Loading<TEntity>.toSuccess(): PageState.Result<TEntity> {
    return PageState.Result.Success(
        isLastPage = wasLastPageLoaded,
        result = alreadyFetchedItems
    )
}

/**
 * Получить список ранее загруженных элементов (если таковые имеются)
 */
fun <TEntity> PageState<TEntity>.getAlreadyFetchedItems(): List<TEntity> {
    // The when covers every sealed subclass, so adding a new state fails to compile here until it
    // is handled.
    return when (this) {
        is PageState.Result.Failure -> emptyList()
        is PageState.Result.Success -> result
        is PageState.Loading -> alreadyFetchedItems
    }
}

/**
 * Смапить элементы
 */
fun <TEntity, NewTEntity> PageState<TEntity>.map(transform: (TEntity) -> NewTEntity): PageState<NewTEntity> {
    // Applies transform to each item one by one, so the list size stays the same in every state.
    return when (this) {
        is PageState.Loading -> {
            // Если мы загружаемся, то надо как-то сохранить те айтемы, которые уже есть
            PageState.Loading(
                isRefreshing = isRefreshing,
                alreadyFetchedItems = alreadyFetchedItems.map(transform),
                wasLastPageLoaded = wasLastPageLoaded
            )
        }

        is PageState.Result -> {
            when (this) {
                is PageState.Result.Failure -> {
                    // The Failure is rebuilt rather than cast so that its type parameter becomes
                    // NewTEntity; the error passes through unchanged.
                    PageState.Result.Failure(
                        error = error
                    )
                }

                is PageState.Result.Success -> {
                    PageState.Result.Success(
                        isLastPage = isLastPage,
                        result = result.map(transform)
                    )
                }
            }
        }
    }
}

/**
 * Проассоциировать элементы
 */
fun <TEntity, NewTEntity> PageState<TEntity>.transform(body: (List<TEntity>) -> List<NewTEntity>): PageState<NewTEntity> {
    // Unlike map, body receives the whole list and may filter or reorder it; for example, body = {
    // it.take(2) } turns a Success of five items into a Success of two with the same isLastPage.
    return when (this) {
        is PageState.Loading -> {
            // Если мы загружаемся, то надо как-то сохранить те айтемы, которые уже есть
            PageState.Loading(
                isRefreshing = isRefreshing,
                alreadyFetchedItems = body(alreadyFetchedItems),
                wasLastPageLoaded = wasLastPageLoaded
            )
        }

        is PageState.Result -> {
            when (this) {
                is PageState.Result.Failure -> {
                    PageState.Result.Failure(
                        error = error
                    )
                }

                is PageState.Result.Success -> {
                    PageState.Result.Success(
                        isLastPage = isLastPage,
                        result = body(result)
                    )
                }
            }
        }
    }
}
