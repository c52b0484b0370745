/*
 * Reports whether the device has an active, connected network, using the context given at
 * construction.
 */
package soltetec.mobileun.coverface.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConfige {
    private Context context;

    public NetworkConfige(Context context) {
        this.context = context;
    }

    public boolean isNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, info is null and the answer is false.
        return info != null && info.isConnected();
    }
}
