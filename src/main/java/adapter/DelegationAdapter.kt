package adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * A list adapter whose rows are drawn by the given delegates; a new list is diffed against the shown one.
 */
open class DelegationAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>,
    vararg delegates: AdapterDelegate<List<T>>
) : AsyncListDifferDelegationAdapter<T>(diffCallback, *delegates) {

    fun registerDelegate(delegate: AdapterDelegate<List<T>>) {
        delegatesManager.addDelegate(delegate)
    }

    fun getList(): List<T> = items

    fun setList(list: List<T>) {
        items = list
    }
}
