package ml.intlfree.aquariumrechner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetWiFi {

    /**
     * True when the active network is connected; the menus add their ads only then.
     */
    public static boolean istNetzwerkVerfuegbar(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
