package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ads.tracking.GaidProvider;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import events.EventBus;

/**
 * fetchGAID: a stored GAID is answered at once, else it is fetched. Either way the result goes out
 * as "on_get_gaid_result", which the page's fragment passes on to the page.
 */
public final class GaidAction extends BaseAction implements GaidProvider.GaidListener {

  public final WebHost host;

  public GaidAction(@NonNull Context context, @NonNull Uri uri, @NonNull WebHost host) {
    super(context);
    this.host = host;
  }

  @Override
  public void run() {
    WheelWebViewFragment fragment = (WheelWebViewFragment) host;
    if (fragment.getContext() == null) {
      return;
    }
    if (fragment.preferenceStore.getGaid() != null) {
      onGaidReady(fragment.preferenceStore.getGaid());
      return;
    }
    GaidProvider provider = new GaidProvider(fragment.getContext(), fragment.authClient, fragment.preferenceStore);
    provider.listener = this;
    fragment.authClient.submit(new GaidProvider.GaidTask(provider));
  }

  @Override
  public void onGaidReady(@Nullable String id) {
    Bundle bundle = new Bundle();
    bundle.putString("gaid", id);
    EventBus.send("on_get_gaid_result", bundle);
  }
}
