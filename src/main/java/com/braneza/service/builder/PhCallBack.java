/*
 * One-method generic callback that hands a single result of type T back to its caller.
 */
package com.braneza.service.builder;

public interface PhCallBack<T> {
    public void onCall(T t);
}
