package com.raltavio.client.module;

/**
 * The answer to sent feedback.
 */
public class BaseFeedData extends BaseData {
}
