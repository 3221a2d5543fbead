/*
 * Wrapper for replies with no payload: the data field starts as an empty string, and
 * ResponseWrapper counts it as a success when code is 0.
 */
package com.elnoza.common.network.request

class EmptyDataResponseWrapper(
    code: Int?,
    msg: String?,
    tid: String?,
    version: String?
) : ResponseWrapper<String>(code, "", msg, tid, version)
