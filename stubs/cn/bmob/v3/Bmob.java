// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: each table is a
// JSON array kept with Gson in the app's files dir, so the data survives a restart.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;

public class Bmob {
    static final Gson GSON = new Gson();
    private static Context context;

    /**
     * Only the application context is kept and appId is ignored, whereas the real SDK's initialize
     * uses that key to reach the app's Bmob backend.
     */
    public static void initialize(Context context, String appId) {
        Bmob.context = context.getApplicationContext();
    }

    static JsonElement read(String name) {
        File file = new File(context.getFilesDir(), "bmob_" + name + ".json");
        if (!file.exists()) return null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void write(String name, JsonElement data) {
        File file = new File(context.getFilesDir(), "bmob_" + name + ".json");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(data, writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The rows of a table, oldest save or update first. */
    static JsonArray rows(String table) {
        JsonElement rows = read(table);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    static String table(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "BmobUser" : type.getSimpleName();
    }

    static JsonObject find(JsonArray rows, String objectId) {
        for (JsonElement row : rows) {
            JsonElement id = row.getAsJsonObject().get("objectId");
            if (id != null && id.getAsString().equals(objectId)) return row.getAsJsonObject();
        }
        return null;
    }

    /** Stores a new row and answers its objectId. */
    static String insert(String table, JsonObject row) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        String now = now();
        row.addProperty("objectId", id);
        row.addProperty("createdAt", now);
        row.addProperty("updatedAt", now);
        JsonArray rows = rows(table);
        rows.add(row);
        write(table, rows);
        return id;
    }

    /** Writes the given fields over the stored row and moves it to the end (latest update last). */
    static BmobException update(String table, String objectId, JsonObject fields) {
        JsonArray rows = rows(table);
        JsonObject row = find(rows, objectId);
        if (row == null) return new BmobException("object not found for " + objectId);
        for (String key : fields.keySet()) row.add(key, fields.get(key));
        row.addProperty("objectId", objectId);
        row.addProperty("updatedAt", now());
        rows.remove(row);
        rows.add(row);
        write(table, rows);
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
