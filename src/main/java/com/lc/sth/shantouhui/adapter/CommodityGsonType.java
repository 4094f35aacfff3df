/*
 * Gson TypeAdapter for TakeGroupBody whose write adds nothing to the output and whose read returns
 * null without consuming the reader.
 */
package com.lc.sth.shantouhui.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lc.sth.shantouhui.request.TakeGroupBody;

import java.io.IOException;

public class CommodityGsonType extends TypeAdapter<TakeGroupBody>{
    @Override
    public void write(JsonWriter out, TakeGroupBody value) throws IOException {

    }

    @Override
    public TakeGroupBody read(JsonReader in) throws IOException {
        return null;
    }
}
