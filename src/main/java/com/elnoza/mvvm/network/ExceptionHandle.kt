/*
 * Turns any Throwable from a network call into a ResponseThrowable by checking its type against a
 * fixed list of HTTP, parsing, connection, SSL and timeout exceptions. The original throwable is
 * kept as the cause.
 */
package com.elnoza.mvvm.network

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

object ExceptionHandle {

    fun handleException(e: Throwable): ResponseThrowable {
        when (e) {
            is ResponseThrowable -> {
                // An already-wrapped error is returned as is, so handling it twice adds no second
                // layer. This branch must stay first.
                return e
            }
            is HttpException -> {
                return ResponseThrowable(ERROR.HTTP_ERROR, e)
            }
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> {
                return ResponseThrowable(ERROR.PARSE_ERROR, e)
            }
            is ConnectException -> {
                return ResponseThrowable(ERROR.NETWORK_ERROR, e)
            }
            is SSLException -> {
                return ResponseThrowable(ERROR.SSL_ERROR, e)
            }
            is SocketTimeoutException -> {
                return ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            }
            is UnknownHostException -> {
                // A failed host lookup is reported with the same code as a socket timeout.
                return ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
            }
            else -> {
                // Other errors with no message get the generic UNKNOWN entry. Errors with a
                // message keep it under code 1000, so IllegalStateException("boom") becomes code
                // 1000 with errMsg "boom".
                return if (e.message == null || e.message!!.isEmpty()) {
                    ResponseThrowable(ERROR.UNKNOWN, e)
                } else {
                    ResponseThrowable(1000, e.message ?: "", e)
                }
            }
        }
    }
}
