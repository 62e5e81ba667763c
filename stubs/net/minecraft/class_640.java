// Stand-in for Minecraft's class_640 (PlayerListEntry): a tab-list entry: profile, latency and skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    private final int latency;

    public class_640(GameProfile profile, int latency) {
        this.profile = profile;
        this.latency = latency;
    }

    // getProfile
    public GameProfile method_2966() {
        return profile;
    }

    // getLatency, in ms
    public int method_2959() {
        return latency;
    }

    // getSkinTextures: hooked by PlayerListEntrySkinMixin; the skin the profile's textures name
    public class_8685 method_52810() {
        return class_8685.ofName(profile.name());
    }
}
