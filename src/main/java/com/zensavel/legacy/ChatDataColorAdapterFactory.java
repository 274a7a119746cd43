/*
 * Hands Gson a ChatDataColorAdapter whatever TypeToken it asks about, building a plain Gson when
 * none is given.
 */
package com.zensavel.legacy;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ChatDataColorAdapterFactory implements TypeAdapterFactory {
    @Override
    public TypeAdapter create(Gson gson, TypeToken type) {
        if (gson == null) {
            gson = (new GsonBuilder()).create();
        }

        return (TypeAdapter)(new ChatDataColorAdapter(gson));
    }
}
