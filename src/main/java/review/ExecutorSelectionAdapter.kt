package review

import app.common2.ImageLoader
import ru.syneren.youfix.ui.review.updated.selection.ExecutorSelectionFragment
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Адаптер для отображения списка исполнителей на экране выбора исполнителя для создания отзыва
 */
internal class ExecutorSelectionAdapter(
    imageLoader: ImageLoader,
    onExecutorSelected: (Int, Boolean) -> Unit,
    executorSource: ExecutorSelectionFragment.Params.ExecutorSource
) : AsyncListDifferDelegationAdapter<ExecutorCardItem>(ReviewDiffCallback(), createAdapter(imageLoader, onExecutorSelected, executorSource))
