/*
 * Turns JSON into VideoDetailBody for Gson. An array payload is first logged at error level.
 * Parsing then uses a plain Gson instance, and a NumberFormatException is re-thrown as a Gson
 * syntax error.
 */
package com.lc.sth.shantouhui.adapter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.lc.sth.shantouhui.request.VideoDetailBody;

import java.lang.reflect.Type;

public class MyDeserialier implements JsonDeserializer<VideoDetailBody> {
    @Override
    public VideoDetailBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonArray throws when the element is not an array; that exception is swallowed, so
        // only arrays are logged and parsing continues either way.
        try{
            //会验证返回结果为数组的json
            String arrayJson = json.getAsJsonArray().toString();
            Log.e("数组:",arrayJson);
        }catch (Exception e){
            //不是数组时忽略
        }
        try {
            // A new Gson has no custom deserializer registered, so this call parses with default
            // rules and does not call back into this method.
            return new Gson().fromJson(json, VideoDetailBody.class);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
