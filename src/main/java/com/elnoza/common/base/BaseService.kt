/*
 * Service that dispatches page events to handlers supplied by overriding resolveConfig; their
 * distinct page names are registered with PageRouter at construction and unregistered on destroy.
 */
package com.elnoza.common.base

import androidx.lifecycle.LifecycleService
import org.greenrobot.eventbus.Subscribe
import event.PageEvent
import event.PageRouter
open class BaseService: LifecycleService() {

    protected val pageHandlers = EventBinder.create().resolveConfig()?.handlers ?: emptyList()

    private val pageNames = pageHandlers.flatMap { binding -> listOf(binding.getCodeName()) }.toSet()

    open fun EventBinder.resolveConfig(): EventBinder? = null

    init {
        pageNames.forEach {
            PageRouter.delegate.findPage(it).register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pageNames.forEach {
            PageRouter.delegate.findPage(it).unregister(this)
        }
    }

    @Subscribe
    fun onPageEvent(event: PageEvent) {
        // 查找可以处理业务的handler
        pageHandlers.find {
            // Only the first handler matching both page name and event value runs; unmatched
            // events are ignored.
            it.getCodeName() == event.pageName && it.getCodeValue() == event.event
        }?.let {
            it.callback.invoke(event.data)
        }
    }

}
