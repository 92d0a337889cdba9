// Stand-in for the adjoe SDK's AdjoeUserProfile: the gender handed over at init (the birthday is taken and not kept).
package io.adjoe.sdk;

import java.util.Date;

public class AdjoeUserProfile {

    public final AdjoeGender gender;

    public AdjoeUserProfile(AdjoeGender gender, Date birthday) {
        this.gender = gender;
    }
}
