/*
 * Carries an ad-related command from the web page to the hosting web view fragment. The query
 * parameters are read once in the constructor, and the work is done in run. Mode 0 decodes a
 * Base64 JSON payload and logs it as a named analytics event. Mode 1 makes sure the offer wall for
 * a platform is initialized. Mode 2 tries to open that offer wall: it logs an ad_flow start event,
 * then either an impression or an ad_unavailable event under the same session id, and shows a
 * dialog when the wall cannot be shown.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import app.base.InfoDialogFragment;
import res.ResourceIds;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import logging.Logger;
import util.AppInstallChecker;
import adcontrol.AdController;
import base.BaseOfferWall;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class AdEventAction extends BaseAction {

  public final int mode;
  public final WebHost host;
  /**
   * In mode 0 this is the event name; in modes 1 and 2 it is the platform, used as the key into
   * the controller's offer wall map.
   */
  public final String name;
  /**
   * In mode 0 this is the Base64 payload; in modes 1 and 2 it is the unit id passed when the wall
   * is opened.
   */
  public final String data;

  public AdEventAction(Context context, Uri uri, WebHost host, int mode) {
    super(context);
    this.mode = mode;
    // Modes 1 and 2 read the same platform and unit_id parameters, and every other mode reads
    // event and payload.
    if (mode != 1) {
      if (mode != 2) {
        this.host = host;
        name = uri.getQueryParameter("event");
        data = uri.getQueryParameter("payload");
        return;
      }
      this.host = host;
      name = uri.getQueryParameter("platform");
      data = uri.getQueryParameter("unit_id");
    } else {
      this.host = host;
      name = uri.getQueryParameter("platform");
      data = uri.getQueryParameter("unit_id");
    }
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        // A missing payload, bad Base64 or bad JSON all throw inside this try, so the exception
        // goes to the logger, no analytics event is sent, and run still returns normally.
        try {
          // Example: the payload eyJhIjoxfQ== decodes to {"a":1}, which is parsed as JSON and
          // converted to a map by AppInstallChecker.toMap before logging.
          final String json =
              new String(Base64.decode(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
          Map<String, Object> params = AppInstallChecker.toMap(new JSONObject(json));
          ((WheelWebViewFragment) host).logFirebaseEvent(name, params);
        } catch (Exception e) {
          Logger.log(e);
        }
        break;
      case 1:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() != null) {
            AdController adController = fragment.rewardedAdManager;
            Activity activity = fragment.getActivity();
            // Initialization is skipped for a destroyed activity and for a platform with no
            // registered offer wall.
            if (!activity.isDestroyed()) {
              BaseOfferWall offerWall = adController.offerWalls.get(name);
              if (offerWall != null) {
                offerWall.ensureInitialized(activity);
              }
            }
          }
          break;
        }
      default:
        {
          WheelWebViewFragment fragment = (WheelWebViewFragment) host;
          if (fragment.getActivity() != null) {
            AdController adController = fragment.rewardedAdManager;
            Activity activity = fragment.getActivity();
            // A single random session id ties the start event to the later impression or
            // ad_unavailable event of the same attempt.
            String sessionId = UUID.randomUUID().toString();
            HashMap<String, Object> startParams = new HashMap<>();
            startParams.put("flow_step", "start");
            startParams.put("format", "offer_wall");
            startParams.put("platform", name);
            startParams.put("ad_session_id", sessionId);
            adController.requestParams.logEvent("ad_flow", startParams);
            BaseOfferWall offerWall = adController.offerWalls.get(name);
            boolean shown;
            // The wall counts as shown once it reports being available, even if the activity is
            // destroyed before it can be opened, so only the unavailable path shows the dialog.
            if (offerWall != null && offerWall.isAvailable(activity)) {
              HashMap<String, Object> impressionParams = new HashMap<>();
              impressionParams.put("flow_step", "impression");
              impressionParams.put("format", "offer_wall");
              impressionParams.put("platform", name);
              impressionParams.put("ad_session_id", sessionId);
              adController.requestParams.logEvent("ad_flow", impressionParams);
              if (!activity.isDestroyed()) {
                // The wall is fetched again from the map, and opening is skipped if the activity
                // has been destroyed by now.
                BaseOfferWall current = adController.offerWalls.get(name);
                if (current != null) {
                  current.openOfferWall(activity, data);
                }
              }
              shown = true;
            } else {
              // When the wall is missing or unavailable, ensureInitialized is still called on any
              // registered wall before the ad_unavailable event is logged.
              if (!activity.isDestroyed()) {
                BaseOfferWall current = adController.offerWalls.get(name);
                if (current != null) {
                  current.ensureInitialized(activity);
                }
              }
              HashMap<String, Object> unavailableParams = new HashMap<>();
              unavailableParams.put("flow_step", "ad_unavailable");
              unavailableParams.put("format", "offer_wall");
              unavailableParams.put("platform", name);
              unavailableParams.put("ad_session_id", sessionId);
              adController.requestParams.logEvent("ad_flow", unavailableParams);
              shown = false;
            }
            if (!shown) {
              InfoDialogFragment.showInfoDialog(
                  fragment.getChildFragmentManager(),
                  fragment.getString(ResourceIds.dialog_offer_wall_not_available_title),
                  fragment.getString(ResourceIds.dialog_offer_wall_not_available_message, 30));
            }
          }
          break;
        }
    }
  }
}
