/*
 * Checked I/O exception that carries a NetErrorType, an HTTP status code and a request URL; it
 * defaults to ERROR_UNKNOWN, -1 and an empty URL.
 */
package com.elnoza.common.network.error

import java.io.IOException

class NetworkErrorException : IOException() {
    var type = NetErrorType.ERROR_UNKNOWN
    var statusCode = -1
    var url: String = ""

}
