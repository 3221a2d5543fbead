/*
 * Tracks BaseActivity instances in a stack with the newest on top, and offers queries, bulk
 * finishing and process exit over it. Each pushed activity gets this object as a lifecycle
 * observer, so its ON_DESTROY removes it, and removeDestroyedActivities sweeps out any destroyed
 * entry still present. A separate weak reference holds whichever Activity was last set as current.
 */
package com.elnoza.common.base

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import logging.tryOrNull
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.system.exitProcess

object AppManager : LifecycleEventObserver {
    val instance: AppManager
        get() = this

    /**
     * Entries are held strongly, so they leave only through ON_DESTROY, the sweep or
     * finishActivities().
     */
    private val activityStack = Stack<BaseActivity<*>>()

    // 使用 WeakReference 避免内存泄漏
    private var currentActivityRef: WeakReference<Activity>? = null

    val topActivity: BaseActivity<*>?
        get() {
            // Walks from the top down and returns the first usable entry: with [A, B, C], where C
            // is finishing and B is in picture-in-picture, the result is A.
            val iterator = activityStack.listIterator(activityStack.size)
            while (iterator.hasPrevious()) {
                val activity = iterator.previous()
                // 跳过已销毁或正在结束的 Activity
                if (activity.isDestroyed || activity.isFinishing) continue
                // 跳过画中画模式的 Activity
                if (activity.isInPictureInPictureMode) continue
                return activity
            }
            return null
        }

    var currentActivity: Activity?
        get() = currentActivityRef?.get()
        set(value) {
            // 避免不必要的对象创建
            if (currentActivityRef?.get() == value) return
            currentActivityRef = WeakReference(value)
        }

    val activityCount: Int get() = activityStack.size

    fun pushActivity(activity: BaseActivity<*>) {
        activityStack.apply {
            // Duplicates are skipped once the stack has entries, while an empty stack always takes
            // the push.
            if (isNotEmpty()) {
                if (!contains(activity)) push(activity)
            } else {
                push(activity)
            }
        }
        activity.lifecycle.addObserver(this)
        removeDestroyedActivities()
    }

    val isStackEmpty: Boolean get() = activityStack.isEmpty()

    /**
     * 核心探测能力
     */
    fun isActivityRunning(clazz: Class<*>): Boolean {
        // 1. 先通过类过滤，提高效率
        val instances = activityStack.filter { it.javaClass == clazz }
        if (instances.isEmpty()) return false

        // 2. 遍历所有同类的 Activity，只要有一个"没结束"且"没销毁"即返回 true
        return instances.any {
            !it.isFinishing && !it.isDestroyed // 排除那些"已经在销毁流程中"的壳子
        }
    }

    /**
     * 判断是否存在
     */
    fun hasActivity(predicate: (BaseActivity<*>) -> Boolean): Boolean {
        if (activityStack.isEmpty()) return false
        return activityStack.any { predicate(it) }
    }

    /**
     * True only when exactly one activity is tracked and it is in picture-in-picture mode.
     */
    fun isSingleActivityInPip(): Boolean {
        return activityStack.size == 1 && (activityStack.firstOrNull()?.isInPictureInPictureMode == true)
    }

    fun removeDestroyedActivities() {
        tryOrNull {
            // Destroyed entries are copied to a new list first, so removal never changes the stack
            // while it is being iterated.
            synchronized(activityStack) { activityStack.filterTo(mutableListOf()) { it.isDestroyed } }.forEach {
                activityStack.remove(it)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // The source is the owner this observer was added to in pushActivity.
            Lifecycle.Event.ON_DESTROY -> activityStack.remove(source)

            else -> {}
        }
    }

    /**
     * 是否还有未结束的页面在运行
     */
    fun isAppAlive(): Boolean = topActivity != null

    /**
     * 页面栈是否已被清空
     */
    fun isTaskCleared(): Boolean = isStackEmpty

    /**
     * 关闭所有页面, 进程留在后台
     */
    fun exitAppOrBackground() {
        finishActivities()
    }

    /**
     * 退出整个应用程序
     */
    fun exitApp() {
        tryOrNull {
            if (activityStack.isNotEmpty()) {
                synchronized(activityStack) {
                    activityStack.forEach { activity ->
                        activity.finish()
                    }
                }
            }
        }
        // The stack is not cleared here; the process is ended right after each activity is asked
        // to finish.
        android.os.Process.killProcess(android.os.Process.myPid())
        exitProcess(0)
    }

    fun finishActivities(clazz: Class<*>? = null) {
        tryOrNull {
            if (clazz == null) {
                // Popping empties the stack as it goes, whereas the class-filtered branch finishes
                // matches but leaves them tracked until their ON_DESTROY.
                while (activityStack.isNotEmpty()) {
                    activityStack.pop()?.finish()
                }
            } else {
                activityStack.forEach { activity ->
                    if (activity.javaClass == clazz) {
                        activity.finish()
                    }
                }
            }
        }
    }

    fun forEachActivity(func: (BaseActivity<*>) -> Unit) {
        tryOrNull {
            synchronized(activityStack) {
                // Visits entries from bottom to top, in push order, under the same lock as the
                // destroyed sweep.
                for (element in activityStack) {
                    func(element)
                }
            }
        }
    }
}
