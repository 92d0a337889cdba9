// Stand-in for Google Mobile Ads' QueryInfo (signals for SCAR bidding): only a type here.
package com.google.android.gms.ads.query;

public class QueryInfo {
}
