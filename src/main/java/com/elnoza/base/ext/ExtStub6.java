/*
 * Declares an abstract class with no fields or methods, so it holds no state.
 */
package com.elnoza.base.ext;

public abstract class ExtStub6 {
}
