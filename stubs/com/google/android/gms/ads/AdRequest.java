// Stand-in for Google Mobile Ads' AdRequest (legacy API): only a type and the no-fill error code here (no request is ever built: no Google ad loads).
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;
}
