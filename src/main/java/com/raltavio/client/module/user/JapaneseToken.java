/*
 * Specializes BaseDataT with a String type argument and adds no members.
 */
package com.raltavio.client.module.user;

import com.raltavio.client.module.BaseDataT;

public class JapaneseToken extends BaseDataT<String> {
}
