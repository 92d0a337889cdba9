/*
 * Immutable description of a view registered with OMID as a friendly obstruction, together with
 * its purpose.
 */
package app.omid;

import android.view.View;

import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import references.ViewReference;

public final class FriendlyObstructionInfo {
    public FriendlyObstructionInfo(View view, FriendlyObstructionPurpose purpose) {
        this.view = new ViewReference(view);
        // The view must be non-null, and the canonical class name is null for anonymous or local
        // classes.
        this.className = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.description = null;
    }

    public final FriendlyObstructionPurpose purpose;
    public final ViewReference view;
    public final String description;
    public final String className;
}
