package com.raltavio.client.module;

/**
 * The app's name for the server envelope with its payload.
 */
public class BaseDataT<T> extends com.client.ytkorean.library_base.module.BaseDataT<T> {
}
