package profile;

import androidx.annotation.NonNull;

/**
 * The gender and birthday (yyyy-MM-dd) the page gives for the offer walls.
 */
public final class UserProfile {
    public final String gender;
    public final String birthday;

    public UserProfile(String gender, String birthday) {
        this.gender = gender;
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
