// Stand-in for the Adjust SDK's AdjustAttribution: the tracker data Adjust's server attributes the install to.
package com.adjust.sdk;

public class AdjustAttribution {

    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;

    @Override
    public String toString() {
        return String.format("tt:%s tn:%s net:%s cam:%s adg:%s cre:%s cl:%s adid:%s",
                trackerToken, trackerName, network, campaign, adgroup, creative, clickLabel, adid);
    }
}
