// Stand-in for the client-info service's ClientID: an id for this installation, made once and
// kept in SharedPreferences file "client_info".
package ctrip.android.service.clientinfo;

import android.content.SharedPreferences;

import java.util.Random;

import ctrip.foundation.FoundationContextHolder;

public class ClientID {

    public static synchronized String getClientID() {
        SharedPreferences prefs = FoundationContextHolder.context.getSharedPreferences("client_info", 0);
        String clientId = prefs.getString("client_id", "");
        if (clientId.length() == 0) {
            StringBuilder digits = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 20; i++) {
                digits.append(random.nextInt(10));
            }
            clientId = digits.toString();
            prefs.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
