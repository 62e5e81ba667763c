// Stand-in for Minecraft's class_746 (ClientPlayerEntity): the local player. Messages sent to it show on the
// HUD (overlay: action bar, else chat); attacking fires AttackEntityCallback first.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;

public class class_746 extends class_742 {
    private final class_310 client;

    public class_746(class_310 client, GameProfile profile) {
        super(profile);
        this.client = client;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            client.field_1705.method_1758(message, false);
        } else {
            client.field_1705.chatLines.add(message);
        }
    }

    // Stand-in only: the player's attack on an entity (the interaction manager's attackEntity); the callback
    // may cancel it, else the attack goes to the server, which answers with a damage packet.
    public class_1269 attack(class_1297 target) {
        class_1269 result = AttackEntityCallback.EVENT.invoker()
            .interact(this, client.field_1687, class_1268.field_5808, target, new class_3966(target));
        if (result == class_1269.field_5811) {
            client.method_1562().sent.add("attack " + target.method_5628());
        }
        return result;
    }
}
