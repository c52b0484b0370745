package soltetec.mobileun.coverface.comm;

import android.content.Context;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpconn {
    // Hidden value: not part of this source.
    public static String bgayw = "";
    private OkHttpClient client = new OkHttpClient();

    public OkHttpconn(Context context) {
    }

    /** Posts keys/values as a form to url; answers the body, or null on any failure. */
    public String myOkRespose(String url, ArrayList<String> keys, ArrayList<String> values) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                form.add(keys.get(i), values.get(i));
            }
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful() ? response.body().string() : null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
