package com.raltavio.client.module;

/**
 * The app's name for the server envelope (code, msg).
 */
public class BaseData extends com.client.ytkorean.library_base.module.BaseData {
}
