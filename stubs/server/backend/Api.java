/*
 * Stand-in for the app's backend (answer side): helpers that build the JSON answers of the
 * backend stand-in, with "" rather than null for strings and [] for lists, and raw replies
 * (HTML pages, uploaded files).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Api {

    private Api() {
    }

    /** A non-JSON answer. */
    public static final class Reply {
        public final int code;
        public final String contentType;
        public final byte[] body;

        public Reply(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Gson that writes a null String as "" and a null collection as []. */
    public static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
                    final Class<?> raw = type.getRawType();
                    if (raw != String.class && !Collection.class.isAssignableFrom(raw)) {
                        return null;
                    }
                    return new TypeAdapter<T>() {
                        @Override
                        public void write(JsonWriter out, T value) throws IOException {
                            if (value != null) {
                                delegate.write(out, value);
                            } else if (raw == String.class) {
                                out.value("");
                            } else {
                                out.beginArray().endArray();
                            }
                        }

                        @Override
                        public T read(JsonReader in) throws IOException {
                            return delegate.read(in);
                        }
                    };
                }
            })
            .create();

    /** A JSON object from key/value pairs; a null value becomes "". */
    public static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            m.put(String.valueOf(keysAndValues[i]), v == null ? "" : v);
        }
        return m;
    }

    /** {"status":status,"msg":msg} */
    public static Map<String, Object> status(int status, String msg) {
        return obj("status", status, "msg", msg);
    }

    /** {"status":0,"msg":"","info":info} */
    public static Map<String, Object> info(Object info) {
        return obj("status", 0, "msg", "", "info", info == null ? new ArrayList<>() : info);
    }

    /** {id, name} entries of items. */
    public static List<Map<String, Object>> idNames(List<? extends Store.Item> items) {
        return map(items, i -> obj("id", i.id, "name", i.name));
    }

    public static <T, R> List<R> map(Collection<T> items, Function<? super T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : items) {
            out.add(f.apply(t));
        }
        return out;
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static String json(Object o) {
        return GSON.toJson(o);
    }
}
