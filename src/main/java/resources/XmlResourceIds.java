/*
 * Copies the preferences XML resource ID from the app's R class.
 */
package resources;

import com.gallarel.android.R;

public final class XmlResourceIds {
    public static final int preferences = R.xml.preferences;
}
