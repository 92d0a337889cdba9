// Stand-in for the OM SDK's FriendlyObstructionPurpose (AdColony's build of OMID).
package com.iab.omid.library.adcolony.adsession;

public enum FriendlyObstructionPurpose {
    CLOSE_AD,
    OTHER
}
