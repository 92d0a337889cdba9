/*
 * Signs a JSON object sent by the web page and returns it to the host fragment. The text parameter
 * is Base64-decoded and parsed, then a timestamp and a random nonce are added. A checksum from
 * NativeUtils over the resulting JSON is added last, and the whole object is Base64-encoded and
 * sent back. On any failure, an encoded empty JSON object is sent instead, so the page gets a
 * reply either way.
 */
package app.webbridge;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.buzzbreak.libnative.NativeUtils;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import logging.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public final class SignedPayloadAction extends BaseAction {
  public final Host host;
  public final String text;

  public SignedPayloadAction(@NonNull Context context, @NonNull Uri uri, @NonNull Host host) {
    super(context);
    this.host = host;
    this.text = uri.getQueryParameter("text");
  }

  @Override
  public void run() {
    try {
      final byte[] decoded =
          Base64.decode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
      // The String constructor without a charset uses the platform default charset to decode the
      // bytes.
      final String decodedText = new String(decoded);
      JSONObject object = new JSONObject(decodedText);
      object.put("t", String.valueOf(new Date().getTime()));
      object.put("nonce", UUID.randomUUID().toString());
      // The checksum is computed after t and nonce are set, so it covers both of them.
      object.put("checksum", NativeUtils.getCheckSum(object.toString()));
      ((WheelWebViewFragment) host).sendChecksumResult(
          Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP));
    } catch (Exception e) {
      Logger.log(e);
      ((WheelWebViewFragment) host).sendChecksumResult(
          Base64.encodeToString(new JSONObject().toString().getBytes(), Base64.NO_WRAP));
    }
  }

  public interface Host {
  }
}
