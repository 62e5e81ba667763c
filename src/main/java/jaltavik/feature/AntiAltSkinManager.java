/*
 * Supplies skin textures looked up for the configured anti-alt username. getCustomSkin is polled
 * and returns whatever is cached right away, starting an asynchronous lookup through the client
 * when the name changes or when an earlier lookup left nothing and the cooldown has passed. The
 * volatile fields are shared between the polling thread and the lookup's completion callbacks.
 */
package jaltavik.feature;

import net.minecraft.class_310;
import net.minecraft.class_8685;
import net.minecraft.class_9296;

import jaltavik.Config;
import jaltavik.ConfigManager;

public final class AntiAltSkinManager {
    /**
     * Minimum wait before retrying a lookup that ended with no textures, so a missing name is not
     * requested on every poll.
     */
    private static final long RETRY_COOLDOWN_MILLIS = 5000L;

    private static volatile String requestedUsername = "";
    private static volatile class_8685 cachedSkinTextures;
    private static volatile long lastRequestMillis;
    private static volatile boolean requestInFlight;

    private AntiAltSkinManager() {
    }

    public static class_8685 getCustomSkin() {
        Config config = ConfigManager.get();
        if (!ConfigManager.isEnabledGlobal() || config.cpvpUtils == null || !config.cpvpUtils.antiAltEnabled) {
            return null;
        }

        String skinUsername = config.cpvpUtils.antiAltSkinUsername == null ? "" : config.cpvpUtils.antiAltSkinUsername.trim();
        if (skinUsername.isEmpty()) {
            return null;
        }

        long now = System.currentTimeMillis();
        // Case-insensitive, so changing 'Steve' to 'steve' does not refetch; a genuinely new name
        // fetches at once, ignoring the cooldown.
        boolean changed = !skinUsername.equalsIgnoreCase(requestedUsername);
        if (changed) {
            requestSkin(skinUsername);
        } else if (cachedSkinTextures == null && !requestInFlight && now - lastRequestMillis >= RETRY_COOLDOWN_MILLIS) {
            requestSkin(skinUsername);
        }

        return cachedSkinTextures;
    }

    private static void requestSkin(String usernameToRequest) {
        var client = class_310.method_1551();
        if (client == null) {
            return;
        }

        requestedUsername = usernameToRequest;
        // Clearing first keeps the previous name's skin from showing while the new one loads;
        // getCustomSkin returns null until the result arrives.
        cachedSkinTextures = null;
        requestInFlight = true;
        lastRequestMillis = System.currentTimeMillis();

        client.method_73362().method_74320(class_9296.method_74889(usernameToRequest)).thenAccept(optionalEntry -> {
            // Ignore results for a username that is no longer the requested one
            if (!usernameToRequest.equalsIgnoreCase(requestedUsername)) {
                requestInFlight = false;
                return;
            }

            cachedSkinTextures = optionalEntry
                .map(entry -> entry.method_73503())
                .orElse(null);
            requestInFlight = false;
        }).exceptionally(error -> {
            // A failure for a name that is no longer requested leaves the current fetch alone
            if (usernameToRequest.equalsIgnoreCase(requestedUsername)) {
                cachedSkinTextures = null;
                requestInFlight = false;
            }
            return null;
        });
    }
}
