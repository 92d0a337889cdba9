// Stand-in for Unity Ads' SCAR ad base class: holds what one SCAR ad needs to load and show.
package com.unity3d.scar.adapter.v1920.scarads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

public abstract class ScarAdBase {

    public final Context appContext;
    public final ScarAdMetadata adUnit;
    public final IAdsErrorHandler errorHandler;

    public ScarAdBase(Context context, ScarAdMetadata adUnit, QueryInfo queryInfo, IAdsErrorHandler errorHandler, int version) {
        this.appContext = context;
        this.adUnit = adUnit;
        this.errorHandler = errorHandler;
    }

    public abstract void load(AdRequest adRequest);

    public abstract void show(Activity activity);
}
