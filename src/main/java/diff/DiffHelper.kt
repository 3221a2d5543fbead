package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * 计算两个列表的差异（按 equals 比较条目与内容），用于列表局部刷新
 */
object DiffHelper {
    fun <T> calculateDiff(oldList: List<T>, newList: List<T>): DiffUtil.DiffResult {
        val old = oldList.toList()
        val new = newList.toList()
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == new[newItemPosition]
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                old[oldItemPosition] == new[newItemPosition]
        })
    }
}
