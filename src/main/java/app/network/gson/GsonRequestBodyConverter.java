/*
 * Serializes a value to a UTF-8 JSON request body by writing it through a Gson TypeAdapter into an
 * in-memory okio buffer, then wrapping the bytes with the JSON media type.
 */
package app.network.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final static MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    public final static Charset utf8Charset = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        // The writer encodes characters to UTF-8 bytes in the buffer, matching the charset
        // declared in the media type.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
        JsonWriter jsonWriter = gson.newJsonWriter(outputStreamWriter);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter's own buffer into the okio buffer. Reading the
        // bytes before this would lose the tail of the JSON.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
