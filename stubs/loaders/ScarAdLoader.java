// Stand-in for Unity Ads' SCAR ad base class: holds what one SCAR ad needs to load and show.
package loaders;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import adapter.AdLoadContext;
import metadata.AdUnitConfig;

public abstract class ScarAdLoader {

    public final Context appContext;
    public final AdUnitConfig adUnit;
    public final AdLoadContext errorHandler;

    public ScarAdLoader(Context context, AdUnitConfig adUnit, QueryInfo queryInfo, AdLoadContext errorHandler, int version) {
        this.appContext = context;
        this.adUnit = adUnit;
        this.errorHandler = errorHandler;
    }

    public abstract void load(AdRequest adRequest);

    public abstract void show(Activity activity);
}
