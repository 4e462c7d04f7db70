/*
 * Adds one payload field of type T to the code-and-message envelope.
 */
package com.client.ytkorean.library_base.module;

/**
 * The envelope with its payload.
 */
public class BaseDataT<T> extends BaseData {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
