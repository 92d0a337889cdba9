// Stand-in for the OM SDK's FriendlyObstructionPurpose (AdColony's build of OMID; only a type here).
package com.iab.omid.library.adcolony.adsession;

public enum FriendlyObstructionPurpose {
}
