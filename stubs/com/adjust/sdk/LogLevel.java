// Stand-in for the Adjust SDK's LogLevel (SUPRESS spelt as the SDK spells it).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE,
    SUPRESS
}
