/*
 * An Exception that carries an integer code and a readable message. These come from an ERROR
 * entry, from explicit values, or from a server response, and any cause is passed to Exception.
 */
package com.elnoza.mvvm.network

import com.elnoza.mvvm.base.IBaseResponse

open class ResponseThrowable : Exception {
    var code: Int = 0
    var errMsg: String

    constructor(error: ERROR, e: Throwable? = null) : super(e) {
        this.code = error.code
        this.errMsg = error.err
    }

    constructor(code: Int, msg: String, e: Throwable? = null) : super(e) {
        this.code = code
        this.errMsg = msg
    }

    /**
     * The code and message are copied from the response's code() and msg() at construction.
     */
    constructor(base : IBaseResponse<*>, e: Throwable? = null) : super (e){
        this.code = base.code()
        this.errMsg = base.msg()
    }
}
