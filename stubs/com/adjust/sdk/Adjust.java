// Stand-in for the Adjust SDK: with no Adjust server, onCreate starts nothing and no attribution ever arrives.
package com.adjust.sdk;

public class Adjust {

    public static void onCreate(AdjustConfig adjustConfig) {
    }
}
