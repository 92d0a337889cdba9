/*
 * Receives the result of connecting to the Play Install Referrer service. When the connection is
 * OK, it reads the referrer string, URL-decodes it as UTF-8 and submits a ReferrerTask to the
 * owning reporter's task runner; any other response is ignored. The connection is closed after
 * every response.
 */
package ads.tracking;

import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import logging.Logger;

public final class InstallReferrerListener implements InstallReferrerStateListener {

    public final InstallReferrerReporter owner;

    public final InstallReferrerClient client;

    public InstallReferrerListener(InstallReferrerReporter owner, InstallReferrerClient client) {
        this.owner = owner;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {

        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = client.getInstallReferrer();
                    String referrer = response.getInstallReferrer();
                    // An empty or null referrer sends nothing.
                    if (!TextUtils.isEmpty(referrer)) {
                        try {
                            // Decoding turns escapes back into characters, e.g. "utm_source%3Dads"
                            // becomes "utm_source=ads"; a malformed escape such as "%zz" throws
                            // IllegalArgumentException, which is logged and skips the upload.
                            String decodedReferrer = URLDecoder.decode(referrer, "UTF-8");
                            owner.taskRunner.submit(new InstallReferrerReporter.ReferrerTask(owner, decodedReferrer));
                        } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
                            Logger.logException(exception);
                        }
                    }
                } catch (RemoteException exception) {
                    Logger.logException(exception);
                }
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                // Do nothing.
                break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                // Do nothing.
                break;
        }

        // Kept outside the switch so the connection is ended for unlisted codes too.
        client.endConnection();
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // Do nothing.
    }

}
