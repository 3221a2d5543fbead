package com.elnoza.common.base

import androidx.lifecycle.LifecycleService
import org.greenrobot.eventbus.Subscribe
import events.PageEvent
import events.PageRouter

open class BaseService: LifecycleService() {

    protected val pageHandlers = EventBinder.delegate().resolveConfig()?.build() ?: emptyList()

    private val pageNames = pageHandlers.flatMap { binding -> listOf(binding.pageName) }.toSet()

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
            it.pageName == event.pageName && it.event == event.event
        }?.let {
            it.handler.invoke(event.data)
        }
    }

}
