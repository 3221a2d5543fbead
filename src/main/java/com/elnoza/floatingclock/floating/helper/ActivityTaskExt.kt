package com.elnoza.floatingclock.floating.helper

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 在独立的任务栈中启动 Activity（画中画页面不与应用主界面共用任务栈，退出画中画时不会带出主界面）
 */
inline fun <reified T : Activity> Context.startActivityWithTask() {
    startActivity(
        Intent(this, T::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
    )
}
