// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: filters and
// orders the rows of the local table named after the listener's type.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {
    private final JsonObject where = new JsonObject();
    private String order;

    public void addWhereEqualTo(String key, Object value) {
        where.add(key, Bmob.GSON.toJsonTree(value));
    }

    public void order(String order) {
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        final List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : Bmob.rows(Bmob.table(type))) {
            if (matches(row.getAsJsonObject())) rows.add(row.getAsJsonObject());
        }
        if (order != null) {
            final boolean descending = order.startsWith("-");
            final String key = descending ? order.substring(1) : order;
            // Rows are stored oldest save or update first: that position breaks same-second ties.
            final List<JsonObject> stored = new ArrayList<>(rows);
            Collections.sort(rows, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    int c = compareValues(a.get(key), b.get(key));
                    if (c == 0 && key.equals("updatedAt")) c = stored.indexOf(a) - stored.indexOf(b);
                    return descending ? -c : c;
                }
            });
        }
        final List<T> list = new ArrayList<>();
        for (JsonObject row : rows) list.add(Bmob.GSON.fromJson(row, type));
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(list, null);
            }
        });
    }

    private boolean matches(JsonObject row) {
        for (String key : where.keySet()) {
            JsonElement value = row.has(key) ? row.get(key) : JsonNull.INSTANCE;
            if (!where.get(key).equals(value)) return false;
        }
        return true;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        if (a == null || b == null) return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        // Values compare as strings, so numbers sort as text ("10" before "9"), unlike the real
        // server, which orders numeric columns by value.
        return a.getAsString().compareTo(b.getAsString());
    }
}
