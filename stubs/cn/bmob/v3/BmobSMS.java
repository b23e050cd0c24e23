// Stand-in for the Bmob SDK (cn.bmob.v3) and its server, which no registry serves: the code that
// would go out by SMS is written to the Android log under tag "BmobSMS" and kept in the store.
package cn.bmob.v3;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobSMS {
    private static final Random RANDOM = new Random();

    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        JsonObject codes = codes();
        codes.addProperty(phone, code);
        Bmob.write("_SMS", codes);
        Log.i("BmobSMS", "SMS to " + phone + " (" + template + "): " + code);
        final int smsId = RANDOM.nextInt(Integer.MAX_VALUE);
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(smsId, null);
            }
        });
    }

    public static void verifySmsCode(String phone, String code, final UpdateListener listener) {
        JsonElement sent = codes().get(phone);
        final BmobException e = sent != null && sent.getAsString().equals(code)
                ? null : new BmobException("sms code incorrect");
        Bmob.post(new Runnable() {
            @Override
            public void run() {
                listener.done(e);
            }
        });
    }

    /** The code last sent to each phone. */
    static JsonObject codes() {
        JsonElement codes = Bmob.read("_SMS");
        return codes == null ? new JsonObject() : codes.getAsJsonObject();
    }
}
