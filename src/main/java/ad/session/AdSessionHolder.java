/*
 * Holds the session, ad info and callback that an AdStarter works on. All three are set once in
 * the constructor, and subclasses supply start and report through listener.
 */
package ad.session;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

public abstract class AdSessionHolder implements AdStarter {
    public final AdSession session;
    public final AdInfo info;
    public final AdCallback listener;

    public AdSessionHolder(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdCallback listener) {
        this.session = session;
        this.info = info;
        this.listener = listener;
    }
}
