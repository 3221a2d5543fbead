package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * 多布局列表的 ViewBinding 提供者: 按条目给出布局类型, 并按类型创建对应的 ViewBinding
 */
abstract class BindingProvider<in T> {
    /**
     * 各类型的 ViewBinding 类, 下标即类型
     */
    open val bindingTypes: List<Class<*>>
        get() = getBindingClasses()

    open fun getBindingClasses(): List<Class<*>> = bindingTypes

    abstract fun getItemType(item: T, position: Int): Int

    /**
     * 越界位置没有条目, 按类型 0 处理
     */
    fun getViewType(item: T?, position: Int): Int = if (item == null) 0 else getItemType(item, position)

    fun inflateBinding(parent: ViewGroup, viewType: Int): ViewBinding =
        bindingTypes[viewType]
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
}
