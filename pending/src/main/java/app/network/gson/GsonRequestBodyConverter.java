package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import f0.c0_2;
import f0.x_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, c0_2> {
    /**
     * Declares UTF-8 so the server decodes the body with the same charset the writer encodes it
     * in.
     */
    public final static x_2 mediaType = x_2.a("application/json; charset=UTF-8");
    public final static Charset utf8Charset = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public c0_2 convert(T value) throws IOException {
        g0.c buffer = new g0.c();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.I(), utf8Charset);
        JsonWriter jsonWriter = gson.newJsonWriter(outputStreamWriter);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer. Without it, buffered characters may never reach the buffer
        // and the body is cut short.
        jsonWriter.close();
        return c0_2.create(mediaType, buffer.x());
    }
}
