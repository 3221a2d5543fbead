/*
 * Holds a throwable together with a mutable retry flag.
 */
package com.elnoza.mvvm.base

class GlobalExceptionResult(var retry: Boolean, var e: Throwable)
