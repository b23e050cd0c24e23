// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: users are rows
// of the local table "BmobUser"; the signed-in user's objectId is kept in the store across restarts.
package cn.bmob.v3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser extends BmobObject {
    private String username;
    private String password;
    private String email;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @SuppressWarnings("unchecked")
    public <T> void signUp(final SaveListener<T> listener) {
        if (find(username) != null) {
            Bmob.post(new Runnable() {
                @Override
                public void run() {
                    // Bmob's own exception for a taken username also carries a numeric error code;
                    // this one holds only the message.
                    listener.done(null, new BmobException("username '" + username + "' already taken"));
                }
            });
            return;
        }
        save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                listener.done((T) BmobUser.this, null);
            }
        });
        Bmob.write("_current", new JsonPrimitive(getObjectId()));
    }

    @SuppressWarnings("unchecked")
    public <T> void login(final SaveListener<T> listener) {
        JsonObject row = find(username);
        JsonElement stored = row == null ? null : row.get("password");
        final BmobException e = stored != null && stored.getAsString().equals(password)
                ? null : new BmobException("username or password incorrect");
        final T user = e == null ? (T) answer(row, getClass()) : null;
        if (e == null) Bmob.write("_current", row.get("objectId"));
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(user, e);
            }
        });
    }

    public static <T> T getCurrentUser(Class<T> type) {
        JsonElement id = Bmob.read("_current");
        JsonObject row = id == null ? null : Bmob.find(Bmob.rows("BmobUser"), id.getAsString());
        return row == null ? null : answer(row, type);
    }

    public static void resetPasswordBySMSCode(String code, String newPassword, final UpdateListener listener) {
        String phone = null;
        JsonObject codes = BmobSMS.codes();
        // The user whose password changes is the one whose username equals the phone this code was
        // last sent to, whereas Bmob resets the user whose mobile number received the code.
        for (String key : codes.keySet()) {
            if (codes.get(key).getAsString().equals(code)) phone = key;
        }
        JsonObject row = phone == null ? null : find(phone);
        JsonObject fields = new JsonObject();
        fields.addProperty("password", newPassword);
        final BmobException e = row == null ? new BmobException("sms code incorrect")
                : Bmob.update("BmobUser", row.get("objectId").getAsString(), fields);
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }

    private static JsonObject find(String username) {
        for (JsonElement row : Bmob.rows("BmobUser")) {
            JsonElement name = row.getAsJsonObject().get("username");
            if (name != null && name.getAsString().equals(username)) return row.getAsJsonObject();
        }
        return null;
    }

    /** The user as the caller's class; like the server, it answers no password. */
    private static <T> T answer(JsonObject row, Class<T> type) {
        JsonObject user = row.deepCopy();
        user.remove("password");
        return Bmob.GSON.fromJson(user, type);
    }
}
