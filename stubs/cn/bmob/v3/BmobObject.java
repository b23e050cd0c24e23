// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: a row of the
// local table named after the model's class, written through Bmob's store.
package cn.bmob.v3;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void save(final SaveListener<String> listener) {
        // The row is written to the local file before save returns, and only done waits for the
        // main looper; the real SDK saves over the network.
        final String id = Bmob.insert(Bmob.table(getClass()), Bmob.GSON.toJsonTree(this).getAsJsonObject());
        objectId = id;
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(id, null);
            }
        });
    }

    public void update(UpdateListener listener) {
        update(objectId, listener);
    }

    public void update(String objectId, final UpdateListener listener) {
        final BmobException e = Bmob.update(Bmob.table(getClass()), objectId, Bmob.GSON.toJsonTree(this).getAsJsonObject());
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }

    public void delete(final UpdateListener listener) {
        String table = Bmob.table(getClass());
        JsonArray rows = Bmob.rows(table);
        JsonObject row = Bmob.find(rows, objectId);
        final BmobException e = row == null ? new BmobException("object not found for " + objectId) : null;
        if (row != null) {
            rows.remove(row);
            Bmob.write(table, rows);
        }
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }
}
