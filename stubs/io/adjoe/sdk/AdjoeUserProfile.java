// Stand-in for the adjoe SDK's AdjoeUserProfile: gender and birthday handed over at init.
package io.adjoe.sdk;

import java.util.Date;

public class AdjoeUserProfile {

    public final AdjoeGender gender;
    public final Date birthday;

    public AdjoeUserProfile(AdjoeGender gender, Date birthday) {
        this.gender = gender;
        this.birthday = birthday;
    }
}
