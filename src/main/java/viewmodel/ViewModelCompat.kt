package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnoza.mvvm.base.BaseMvvmFragment
import com.elnoza.mvvm.base.BaseMvvmViewModel

object ViewModelCompat {
    /**
     * 工厂是否自行实现了带 CreationExtras 的 create
     */
    fun supportsExtras(factory: ViewModelProvider.Factory): Boolean = try {
        factory.javaClass.getMethod("create", Class::class.java, CreationExtras::class.java).declaringClass != ViewModelProvider.Factory::class.java
    } catch (e: NoSuchMethodException) {
        false
    }

    /**
     * fragment 作用域的 ViewModel (同 viewModels()), 创建出的 BaseMvvmViewModel 会注册到该 fragment
     */
    inline fun <reified VM : ViewModel> of(fragment: BaseMvvmFragment<*>): Lazy<VM> = ViewModelLazy(
        VM::class,
        { fragment.viewModelStore },
        { RegisterFactory(fragment.defaultViewModelProviderFactory, fragment) },
        { fragment.defaultViewModelCreationExtras }
    )

    /**
     * 包装工厂: 创建后把 BaseMvvmViewModel 注册到 fragment
     */
    class RegisterFactory(
        private val factory: ViewModelProvider.Factory,
        private val fragment: BaseMvvmFragment<*>
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            register(if (supportsExtras(factory)) factory.create(modelClass, extras) else factory.create(modelClass))

        override fun <T : ViewModel> create(modelClass: Class<T>): T = register(factory.create(modelClass))

        private fun <T : ViewModel> register(vm: T): T {
            (vm as? BaseMvvmViewModel)?.let { fragment.registerViewModel(it) }
            return vm
        }
    }
}
