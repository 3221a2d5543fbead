package binding

/**
 * 只有一种布局的列表: 所有条目都用同一个 ViewBinding 类
 */
class ReflectionBindingProvider(private val bindingClass: Class<*>) : BindingProvider<Any?>() {
    override fun getBindingClasses(): List<Class<*>> = listOf(bindingClass)

    override fun getItemType(item: Any?, position: Int): Int = 0
}
