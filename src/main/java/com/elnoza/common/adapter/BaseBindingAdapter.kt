/*
 * Keeps a mutable item list and drives a RecyclerView from it: view types come from
 * bindingProvider, subclasses create and fill each binding, and every row sits in a
 * BindingViewHolder. Each bind tags the row root with its item and binding and installs one shared
 * click listener and one shared long-click listener, which read the tags back to find the row and
 * its position.
 */
package com.elnoza.common.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.BindingProvider
import com.elnoza.base.ext.OnMultiClickListener
import com.elnoza.base.ext.orFalse
import com.elnoza.common.R

@SuppressLint("NotifyDataSetChanged")
abstract class BaseBindingAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Changes made straight to this list are not announced to the RecyclerView; the helpers below
     * pair each change with a notify call.
     */
    val items: MutableList<T> = mutableListOf()

    abstract val bindingProvider: BindingProvider<T>

    private var onItemClickListener: ((binding: ViewBinding, position: Int, item: T) -> Unit)? = null
    private var onItemLongClickListener: ((binding: ViewBinding, position: Int, item: T) -> Boolean)? = null

    /**
     * One listener instance serves every row; inside the lambda, this is the adapter, which is
     * passed to the companion handler.
     */
    private val clickListener = OnMultiClickListener { v: View -> handleItemClick(this, v) }
    private val longClickListener = View.OnLongClickListener { v: View -> handleItemLongClick(this, v) }

    companion object {
        private fun <T> handleItemClick(adapter: BaseBindingAdapter<T>, v: View) {
            val item = v.getTag(R.id.tag_item) as? T ?: return
            val binding = v.getTag(R.id.tag_binding) as? ViewBinding ?: return
            // The position comes from indexOf on the tagged item, not from the holder, so equal
            // items resolve to the first match: with items [A, B, A], tapping the third row
            // reports position 0, and an item no longer in the list yields -1 and no callback.
            val position = adapter.items.indexOf(item)
            if (position in adapter.items.indices) {
                adapter.onItemClickListener?.invoke(binding, position, item)
            }
        }

        private fun <T> handleItemLongClick(adapter: BaseBindingAdapter<T>, v: View): Boolean {
            val item = v.getTag(R.id.tag_item) as? T ?: return false
            val binding = v.getTag(R.id.tag_binding) as? ViewBinding ?: return false
            val position = adapter.items.indexOf(item)
            return if (position in adapter.items.indices) {
                adapter.onItemLongClickListener?.invoke(binding, position, item).orFalse()
            } else false
        }
    }

    fun setClickInterval(intervalMillis: Long) {
        clickListener.time = intervalMillis
    }

    // Callback Setters
    fun setOnItemClickListener(listener: ((binding: ViewBinding, position: Int, item: T) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: ((binding: ViewBinding, position: Int, item: T) -> Boolean)?) {
        onItemLongClickListener = listener
    }

    fun setItemClickListener(listener: ((binding: ViewBinding, position: Int, item: T) -> Unit)?) = setOnItemClickListener(listener)

    fun setItems(newItems: List<T>?) = replaceItems(newItems.orEmpty())

    fun setData(newItems: List<T>?) = replaceItems(newItems.orEmpty())

    fun addData(newItems: List<T>?) = addAll(newItems.orEmpty())

    fun notifyDataChanged() = refresh()

    // Core Overrides
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return bindingProvider.getViewType(items.getOrNull(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(viewType, inflater, parent)
        return createViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val binding = (holder as BindingViewHolder).binding
        // Tags are rewritten on every bind because holders are recycled across rows; without this,
        // a click would report the item the row showed before.
        attachListeners(binding, item)
        bindItem(binding, item, position)
    }

    protected abstract fun createBinding(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): ViewBinding

    protected abstract fun bindItem(binding: ViewBinding, item: T, position: Int)

    // Data Modification Helpers
    open fun addItem(item: T) {
        items.add(item)
        // After add, lastIndex is the new item's index, so a list of 3 grows to 4 and row 3 is
        // announced.
        notifyItemInserted(items.lastIndex)
    }

    open fun addAll(newItems: List<T>) {
        // This is captured before addAll, so adding 2 items to a list of 3 announces rows 3 and 4
        // through (3, 2).
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    open fun createViewHolder(binding: ViewBinding): BindingViewHolder {
        return BindingViewHolder(binding)
    }

    open fun refresh() = notifyDataSetChanged()

    /**
     * The list is replaced wholesale, so every row is rebound; a null passed to setItems or
     * setData arrives here as an empty list.
     */
    open fun replaceItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    open fun removeAt(position: Int) {
        if (position in items.indices) removeRange(position, 1)
    }

    /**
     * Each removeAt(start) shifts the rest left, so repeating it at the same index removes a run:
     * on [a, b, c, d, e], removeRange(1, 3) leaves [a, e].
     */
    open fun removeRange(start: Int, count: Int) {
        if (start in items.indices) {
            if (count == 1) {
                items.removeAt(start)
                notifyItemRemoved(start)
            } else {
                repeat(count) {
                    if (start in items.indices) items.removeAt(start)
                }
                notifyItemRangeRemoved(start, count)
            }
        }
    }

    open fun remove(item: T) {
        val index = items.indexOf(item)
        if (index != -1) removeRange(index, 1)
    }

    fun attachListeners(binding: ViewBinding, item: T) {
        binding.root.apply {
            setTag(R.id.tag_item, item)
            setTag(R.id.tag_binding, binding)
            setOnClickListener(clickListener)
            setOnLongClickListener(longClickListener)
        }
    }

    /**
     * Only an existing index is accepted; a position equal to items.size is refused, so appending
     * goes through addItem or addAll.
     */
    open fun insert(position: Int, data: T) {
        if (position in items.indices) {
            items.add(position, data)
            notifyItemInserted(position)
        }
    }

    open fun insert(position: Int, data: List<T>) {
        if (position in items.indices) {
            items.addAll(position, data)
            notifyItemRangeInserted(position, data.size)
        }
    }

    open class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
