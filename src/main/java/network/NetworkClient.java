/*
 * Asks the system connectivity service whether the active network has VPN transport.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The device's network state.
 */
public final class NetworkClient {
    public final Context context;

    public NetworkClient(Context context) {
        this.context = context;
    }

    /**
     * True when the active network runs through a VPN.
     */
    public final boolean isUsingVpn() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each step can come back null: no service, no active network, or no capabilities for it.
        // Any of these makes the result false instead of throwing.
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
