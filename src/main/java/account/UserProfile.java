package account;

/**
 * The signed-in account as the launcher shows it: name and avatar address.
 */
public final class UserProfile {
    public final String name;
    public final String avatar;

    public UserProfile(String name, String avatar) {
        this.name = name;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }
}
