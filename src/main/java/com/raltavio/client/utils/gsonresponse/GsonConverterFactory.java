/*
 * Retrofit asks this factory for a converter per declared type. Answers of any type except raw
 * ResponseBody are parsed by GsonResponseBodyConverter with the shared Gson. Every request body is
 * written as JSON by the same Gson. Instances come only from create.
 */
package com.raltavio.client.utils.gsonresponse;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters: bodies go out as JSON, answers come back through GsonResponseBodyConverter.
 */
public final class GsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try later factories or its built-ins, so methods declared
        // to return ResponseBody receive the untouched body.
        if (type == ResponseBody.class) {
            return null;
        }
        return new GsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializing with the declared type keeps generic element types; parameter and method
        // annotations play no part.
        return value -> RequestBody.create(JSON, gson.toJson(value, type));
    }
}
