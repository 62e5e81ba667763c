// Stand-in for Minecraft's class_1657 (PlayerEntity): a player with a GameProfile; its name is the profile's.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_11890 {
    private final GameProfile profile;

    protected class_1657(GameProfile profile) {
        super(profile.id(), "Player");
        this.profile = profile;
        this.height = 1.8F;
    }

    // getGameProfile
    public GameProfile method_7334() {
        return profile;
    }

    // getName: hooked by PlayerEntityNameMixin
    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.name());
    }

    // sendMessage: a server-side player would send it; only the local player shows it (class_746)
    public void method_7353(class_2561 message, boolean overlay) {
    }
}
