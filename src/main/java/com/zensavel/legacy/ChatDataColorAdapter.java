/*
 * Converts ChatDataColor to and from JSON for Gson. Reading accepts a color string, parsed with
 * Android's Color.parseColor and split into ARGB bytes, or a JSON object handed to the supplied
 * Gson. Other tokens are skipped and give the default chat color. Writing emits an object with a,
 * r, g and b number fields and replaces a null color with the default.
 */
package com.zensavel.legacy;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zensavel.legacy.models.ChatDataColor;

import app.ui2.ChatColorsKt;

import logging.AppLogger;
import logging.Logger;

import lombok.SneakyThrows;

public final class ChatDataColorAdapter extends TypeAdapter<ChatDataColor> {

    private final Gson gson;

    public ChatDataColorAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    @SneakyThrows
    public ChatDataColor read(JsonReader jsonReader) {
        // A null reader yields the default color instead of an exception.
        if (jsonReader == null) {
            return ChatColorsKt.getDefaultColor();
        } else {
            JsonToken token = jsonReader.peek();
            if (token != null) {
                switch (token) {
                    case STRING:
                        // For example "#80FF0000" parses to 0x80FF0000, giving a=128, r=255, g=0,
                        // b=0; the & 255 drops the sign bits that the shift carries into the alpha
                        // byte. A string parseColor cannot read makes it throw
                        // IllegalArgumentException.
                        int bits = Color.parseColor(jsonReader.nextString());
                        return new ChatDataColor(bits >> 24 & 255, bits >> 16 & 255, bits >> 8 & 255, bits & 255);
                    case BEGIN_OBJECT:
                        // The object is mapped by the Gson passed to the constructor.
                        Object ob = this.gson.fromJson(jsonReader, ChatDataColor.class);
                        return (ChatDataColor) ob;
                    case NULL:
                    case NUMBER:
                    case BOOLEAN:
                    case BEGIN_ARRAY:
                        // Skipping consumes the whole value, including a nested array, so the
                        // reader is positioned at the next element.
                        jsonReader.skipValue();
                        break;
                }
            }
            // Reached after a skipped value, a null peek, or a token not listed in the switch.
            return ChatColorsKt.getDefaultColor();
        }
    }

    @SneakyThrows
    public void writeColor(JsonWriter jsonWriter, ChatDataColor dataColor) {
        // A null color still produces a full object, taken from the default color, and the
        // substitution is logged.
        if (dataColor == null) {
            dataColor = ChatColorsKt.getDefaultColor();
            Logger.DefaultImpls.log$default(AppLogger.INSTANCE, "write() Given color was null. Using default chat color.", "ChatDataColorAdapter", false, 4, null);
        }

        if (jsonWriter != null) {
            jsonWriter.beginObject();
            jsonWriter.name("a");
            jsonWriter.value((Number) dataColor.getA());
            jsonWriter.name("r");
            jsonWriter.value((Number) dataColor.getR());
            jsonWriter.name("g");
            jsonWriter.value((Number) dataColor.getG());
            jsonWriter.name("b");
            jsonWriter.value((Number) dataColor.getB());
            jsonWriter.endObject();
        }
    }

    @Override
    public void write(JsonWriter out, ChatDataColor color) {
        this.writeColor(out, color);
    }

}
