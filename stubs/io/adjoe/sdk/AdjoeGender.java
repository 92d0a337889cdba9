// Stand-in for the adjoe SDK's AdjoeGender.
package io.adjoe.sdk;

public enum AdjoeGender {
    MALE,
    FEMALE,
    UNKNOWN
}
