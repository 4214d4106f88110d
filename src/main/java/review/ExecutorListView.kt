/*
 * View contract holding the executor card list and its list state.
 */
package review

import ru.syneren.youfix.entity.enums.ViewListState

interface ExecutorListView {
    var executors: List<ExecutorCardItem>
    var listState: ViewListState
}
