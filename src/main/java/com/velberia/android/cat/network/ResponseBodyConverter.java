/*
 * Retrofit converter that reads the body as a string and parses it into the target type with Gson.
 * If that parse fails, the same text is parsed as an ErrorResponse and rethrown as a
 * ServiceErrorException carrying the server's code and message.
 */
package com.velberia.android.cat.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public ResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the body once into a string, because the error path must parse the same text a
        // second time.
        String response = value.string();
        try {
            return gson.fromJson(response, type);
        } catch (JsonSyntaxException e) {
            //捕获解析异常，并发射自定义ServiceErrorException异常
            ErrorResponse errorResponse = gson.fromJson(response, ErrorResponse.class);
            // ServiceErrorException is an IOException, so it leaves through the converter's
            // declared exception and fails the call with the server's code.
            throw new ServiceErrorException(errorResponse.code, errorResponse.message);
        }
    }
}
