// Stand-in for Minecraft's class_742 (AbstractClientPlayerEntity): a player on the client, whose skin comes
// from its tab-list entry, or is the default one made from its name.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(GameProfile profile) {
        super(profile);
    }

    // getPlayerListEntry
    public class_640 method_3123() {
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(method_5667());
    }

    // getSkin: hooked by AbstractClientPlayerEntitySkinMixin
    public class_8685 method_52814() {
        class_640 entry = method_3123();
        return entry == null ? class_8685.ofName(method_7334().name()) : entry.method_52810();
    }
}
