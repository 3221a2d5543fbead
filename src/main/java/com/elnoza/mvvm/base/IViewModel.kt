package com.elnoza.mvvm.base

interface IViewModel {

    /**
     * errorString 错误文案
     * errorRes 对应strings文件的资源id
     */
    fun onError(error: ErrorContent)

}
