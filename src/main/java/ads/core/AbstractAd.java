/*
 * Base for ads that keeps the ad's info, its shown count and its session, and makes the three
 * AdView accessors final, so subclasses supply only show, destroy and isReady.
 */
package ads.core;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public abstract class AbstractAd implements AdView {

    public final AdInfo info;
    public int shownCount;
    public AdSession session;

    public AbstractAd(@NonNull AdSession session, @NonNull AdInfo info) {
        this.session = session;
        this.info = info;
    }

    @NonNull
    @Override
    public final AdInfo getInfo() {
        return this.info;
    }

    @Override
    public final int getShownCount() {
        return this.shownCount;
    }

    @Override
    public final void setSession(@NonNull AdSession session) {
        this.session = session;
    }
}
