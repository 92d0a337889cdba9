// Stand-in for the Play Install Referrer library's ReferrerDetails: the referrer string the store recorded.
package com.android.installreferrer.api;

public class ReferrerDetails {

    public final String installReferrer;

    public ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
