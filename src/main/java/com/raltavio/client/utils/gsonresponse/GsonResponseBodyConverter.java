/*
 * Turns a Retrofit response body into the requested type with Gson, after first parsing it as
 * BaseData: a nonzero code throws ResultException with that code and message, and a zero code
 * parses the same text into the target type.
 */
package com.raltavio.client.utils.gsonresponse;

import com.raltavio.client.module.BaseData;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.google.gson.Gson;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        BaseData baseData;
        // The body stream is consumed once here, and every later parse reads this saved string.
        String strResponse = value.string();
        new StringBuilder().append("response>>").append(strResponse);
        baseData = gson.fromJson(strResponse, BaseData.class);
        int status = baseData.getCode();
        if (status != 0) {
            baseData = gson.fromJson(strResponse, BaseData.class);
            String msg = baseData.getMsg();
            throw new ResultException(status, msg);
        }
        return gson.fromJson(strResponse, type);
    }
}
