/*
 * Holds every setting as public fields with defaults, grouped into nested static classes that are
 * built eagerly so a new Config is complete. Renderers read groups such as DamageTint directly.
 * Equality and hashing compare the Gson JSON tree of the whole object rather than the fields one
 * by one, so every field Gson serializes takes part.
 */
package jaltavik;

import com.google.gson.Gson;

import java.util.Objects;

public class Config {
    /**
     * Static, so Gson leaves it out of the tree it builds from a Config.
     */
    private static final Gson GSON = new Gson();

    public General general = new General();
    public Armor armor = new Armor();
    public PlayerRender playerRender = new PlayerRender();
    public Nameplates nameplates = new Nameplates();
    public CpvpUtils cpvpUtils = new CpvpUtils();

    public static class General {
        public boolean enabled = true;
        public RenderType renderType = RenderType.BLOCKS_16;
    }

    /**
     * Gson writes enum constants by name, so renaming one changes the JSON tree that equals and
     * hashCode compare.
     */
    public static enum RenderType {
        BLOCKS_6,
        BLOCKS_8,
        BLOCKS_10,
        BLOCKS_12,
        BLOCKS_14,
        BLOCKS_16,
        BLOCKS_32,
        BLOCKS_64,
        ANYWHERE;
    }

    public static class Armor {
        public boolean helmet = true;
        public boolean chestplate = true;
        public boolean leggings = true;
        public boolean boots = true;
        public Glint glint = new Glint();

        public static class Glint {
            public boolean enabled = true;
            public boolean helmet = true;
            public boolean chestplate = true;
            public boolean leggings = true;
            public boolean boots = true;
        }
    }

    public static class PlayerRender {
        public HandRender handRender = new HandRender();
        public SkinLayering skinLayering = new SkinLayering();
        public Overlays overlays = new Overlays();
        public DamageTint damageTint = new DamageTint();
        public RenderParts renderParts = new RenderParts();

        public static class HandRender {
            public boolean enabled = false;
            public boolean showMainHand = true;
            public boolean showOffHand = true;
            public ForcedMainHand forcedMainHand = ForcedMainHand.OFF;
        }

        public static enum ForcedMainHand {
            OFF,
            RIGHT,
            LEFT;
        }

        public static class SkinLayering {
            public boolean enabled = false;
            public boolean cape = true;
            public boolean jacket = true;
            public boolean hat = true;
            public boolean sleeves = true;
            public boolean pants = true;
        }

        public static class Overlays {
            public boolean enabled = false;
            public boolean hideStuckArrows = false;
            public boolean hideFireOverlay = false;
            public boolean hidePotionSwirl = false;
            public boolean hideSprintParticles = false;
        }

        public static class DamageTint {
            public boolean enabled = false;
            public boolean gradient = false;
            /**
             * Packed as alpha, red, green, blue from high byte to low, as DamageFlashColorHelper
             * unpacks it; the default is alpha 0x80 (128 of 255) over pure red.
             */
            public int colorRgba = 0x80FF0000;
            /**
             * Same packing; the default is alpha 0x80 over pure blue, the color the gradient eases
             * toward.
             */
            public int secondaryColorRgba = 0x800000FF;
            /**
             * Divided by 100 and clamped to 0..1 wherever it is read, so values outside 0..100 act
             * as the nearest end; 50 leaves the half of the height nearest vertical01 = 1 for
             * blending.
             */
            public int primaryDominancePercent = 50;
            public boolean renderOnArmor = true;
            public DamageFlashType renderType = DamageFlashType.HARD;
        }

        /**
         * OVERLAY halves the tint alpha before it is flattened to an opaque color; VANILLA_FILL
         * with gradient on moves the gradient into the overlay texture row and uses a narrower
         * minimum blend band.
         */
        public static enum DamageFlashType {
            HARD,
            OVERLAY,
            VANILLA_FILL;
        }

        public static class RenderParts {
            public boolean enabled = false;
            public boolean head = true;
            public boolean torso = true;
            public boolean arms = true;
            public boolean legs = true;
        }
    }

    public static class Nameplates {
        public Render render = new Render();
        public Customization customization = new Customization();

        public static class Render {
            public boolean enabled = false;
            public boolean renderNametags = true;
            public boolean showOwnNametag = false;
        }

        public static class Customization {
            public boolean enabled = false;
            public int backgroundColorRgba = 0x40000000;
            public boolean showPing = false;
            public boolean textShadow = true;
        }
    }

    public static enum NotificationDisplayType {
        ACTION_BAR,
        TITLE_SCREEN;
    }

    public static class CpvpUtils {
        public boolean antiServerActionBarIpEnabled = false;
        public boolean antiAltEnabled = false;
        public String antiAltClientName = "";
        public String antiAltSkinUsername = "";
        public boolean pauseNotifierEnabled = false;
        public String pauseNotifierOpponentUsername = "";
        public boolean legacyCrystalsEnabled = false;
        public boolean invisibleArmorOnlyEnabled = false;
        public boolean noShieldBannerEnabled = false;
        public boolean customShieldBreakSoundEnabled = false;
        public int customShieldBreakVolumePercent = 100;
        public boolean threeSecondTpaCountdownEnabled = false;
        public NotificationDisplayType tpaCountdownDisplayType = NotificationDisplayType.ACTION_BAR;
        public NotificationDisplayType tpaFightNotifierDisplayType = NotificationDisplayType.ACTION_BAR;
        public boolean tpaCountdownSoundEnabled = false;
        public boolean tpaFightAlertSoundEnabled = false;
        public boolean vanillaPlusTotemStreaksEnabled = false;
        public boolean fakeVPlusCombatScoreboardEnabled = false;
    }

    /**
     * Compares every setting by the JSON tree the fields give, so nested groups need no equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Config other
                && Objects.equals(GSON.toJsonTree(this), GSON.toJsonTree(other));
    }

    @Override
    public int hashCode() {
        // Hashes the same tree that equals compares, so equal configs always share a hash; the
        // tree is rebuilt on every call, so its cost grows with the number of settings.
        return GSON.toJsonTree(this).hashCode();
    }
}
