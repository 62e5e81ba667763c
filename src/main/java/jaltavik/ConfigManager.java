/*
 * Keeps one shared, in-memory Config, stores it as pretty-printed JSON in the config folder under
 * class_310.method_1551().field_1697, and builds the YetAnotherConfigLib screen that edits it.
 * load() reads or creates the file, and save() writes it. Both pass through sanitizeConfig(), so
 * the nested sections and enum fields it checks are non-null and the two percentage fields are
 * clamped before other code reads them. The screen's options bind through getter and setter
 * lambdas that read the static config field on each call, so they follow a Config that load() has
 * swapped in. Saving from the screen calls save(), and listeners on some toggles enable or disable
 * the options that depend on them.
 */
package jaltavik;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.StringControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import jaltavik.feature.ShieldDisableSoundManager;

/**
 * Static-only holder, so every caller in the program sees the same Config through get().
 */
public final class ConfigManager {
    /**
     * Pretty printing keeps the saved file readable and editable by hand; the same instance both
     * parses the file and writes it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when this class is first initialized, so the class_310.method_1551() chain
     * must already return a usable value at that moment or class initialization fails.
     */
    private static final Path CONFIG_PATH = class_310.method_1551().field_1697.toPath().resolve("config").resolve("tostraights-customization.json");

    /**
     * Starts as a fresh Config so get() returns something before load() runs. load() may replace
     * the whole object rather than mutate it, so callers should call get() again instead of
     * caching the result across a reload.
     */
    private static Config config = new Config();

    /**
     * Blocks instantiation; all state and behaviour are static.
     */
    private ConfigManager() {
    }

    /**
     * Returns the live instance, not a copy, so changes made through it by the screen's setters or
     * by other code are what save() writes.
     */
    public static Config get() {
        return config;
    }

    /**
     * Null-checks each step so it can be called safely even if config or its general section were
     * never set, and treats those cases as disabled.
     */
    public static boolean isEnabledGlobal() {
        return config != null && config.general != null && config.general.enabled;
    }

    /**
     * Never throws. On a first run it writes the defaults out. On a normal run it replaces config
     * with the parsed file. On any failure it falls back to a fresh Config, and it always ends
     * with a sanitized config.
     */
    public static void load() {
        try {
            // First run: there is nothing to read, so the current (default) config is sanitized
            // and written, which creates the file for next time.
            if (!Files.exists(CONFIG_PATH)) {
                sanitizeConfig();
                save();
                return;
            }

            String json = Files.readString(CONFIG_PATH, StandardCharsets.UTF_8);
            // Gson builds a new Config from the JSON. Sections that the JSON sets to null, and
            // fields Gson leaves null, are repaired by sanitizeConfig() below.
            Config loaded = GSON.fromJson(json, Config.class);
            // Gson returns null for empty or whitespace-only input. In that case the previously
            // held config is kept instead of being replaced with null.
            if (loaded != null) {
                config = loaded;
            }

            // Runs even after a successful parse, because a file edited by hand can contain null
            // sections or out-of-range percentages.
            sanitizeConfig();
        } catch (Throwable t) {
            customization.LOGGER.error("Failed to load config, using defaults.", t);
            config = new Config();
            sanitizeConfig();
        }
    }

    /**
     * Writes the whole config, replacing the file. It is called directly after first-run creation
     * and by the screen's save action.
     */
    public static void save() {
        try {
            // Sanitizing first means the written JSON never holds the nulls or out-of-range
            // percentages that sanitizeConfig() repairs.
            sanitizeConfig();
            // Creates the config folder if needed; Files.writeString would fail if the parent
            // directory did not exist.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(config), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only IOException is caught and logged, so a failed write leaves the in-memory config
            // changed but not persisted. Other runtime exceptions propagate to the caller.
            customization.LOGGER.error("Failed to save config.", e);
        }
    }

    /**
     * Builds a new screen on each call. The categories appear in the order they are added here,
     * and the save callback runs save() when the user saves. The parent is the screen the library
     * returns to when this one is closed.
     */
    public static class_437 createConfigScreen(class_437 parent) {
        return YetAnotherConfigLib.createBuilder()
                .title(txt("Visual-Tweaks"))
                .save(ConfigManager::save)
                .category(buildGeneral())
                .category(buildPlayerVisuals())
                .category(buildNameplates())
                .category(buildCpvpUtils())
                .category(buildTierlistTools())
                .build()
                .generateScreen(parent);
    }

    /**
     * Holds the master switch read by isEnabledGlobal() and the camera-distance limit. Its reset
     * values are literals, independent of Config's own initializers.
     */
    private static ConfigCategory buildGeneral() {
        ConfigCategory.Builder cat = category("General", "Core settings that affect every feature.");

        // The last argument false makes this group start expanded, so the master switch is visible
        // without opening anything.
        cat.group(group("Global Controls", "Start here. If this is disabled, all other settings are ignored.", false)
                .option(boolOption(
                        "Enable Mod",
                        "Master switch for the entire mod.",
                        true,
                        () -> config.general.enabled,
                        v -> config.general.enabled = v
                ))
                .option(enumOption(
                        "Apply Changes Within",
                        "Limit where customizations apply relative to your camera.",
                        Config.RenderType.BLOCKS_16,
                        () -> config.general.renderType,
                        v -> config.general.renderType = v,
                        Config.RenderType.class,
                        ConfigManager::formatRenderType
                ))
                .build());

        return cat.build();
    }

    /**
     * Builds held-item, overlay and damage-tint groups. The gradient-dependent options are created
     * up front as variables, because a listener must link them before they are placed in the
     * group.
     */
    private static ConfigCategory buildPlayerVisuals() {
        ConfigCategory.Builder cat = category("Player Visuals", "Control held items, overlays, particles, and damage tint.");

        cat.group(group("Held Items (Third Person)", "Hide or force-held items for player renders outside first person.", false)
                .option(boolOption(
                        "Enable Held Item Controls",
                        "Master switch for hand/item render changes.",
                        false,
                        () -> config.playerRender.handRender.enabled,
                        v -> config.playerRender.handRender.enabled = v
                ))
                .option(boolOption(
                        "Show Main-Hand Item",
                        "Render the item in the main hand.",
                        true,
                        () -> config.playerRender.handRender.showMainHand,
                        v -> config.playerRender.handRender.showMainHand = v
                ))
                .option(boolOption(
                        "Show Off-Hand Item",
                        "Render the item in the off hand.",
                        true,
                        () -> config.playerRender.handRender.showOffHand,
                        v -> config.playerRender.handRender.showOffHand = v
                ))
                .option(enumOption(
                        "Force Main-Hand Side",
                        "Optionally force players to appear right- or left-handed.",
                        Config.PlayerRender.ForcedMainHand.OFF,
                        () -> config.playerRender.handRender.forcedMainHand,
                        v -> config.playerRender.handRender.forcedMainHand = v,
                        Config.PlayerRender.ForcedMainHand.class,
                        ConfigManager::formatForcedMainHand
                ))
                .build());

        // Each of these factories reads damageTint.gradient once, at build time, to set its
        // initial availability. The listener below keeps it in step as the user toggles the
        // checkbox before saving.
        Option<Boolean> damageGradientOption = createDamageGradientToggleOption();
        Option<Color> secondaryDamageTintOption = createSecondaryDamageTintOption();
        Option<Integer> primaryDominanceOption = createPrimaryDominanceOption();

        // Gradient-only controls follow the gradient toggle
        damageGradientOption.addListener((opt, value) -> {
            secondaryDamageTintOption.setAvailable(value);
            primaryDominanceOption.setAvailable(value);
        });

        cat.group(group("Overlays and Particles", "Hide selected visual overlays from player renders.", false)
                .option(boolOption(
                        "Enable Overlay Controls",
                        "Master switch for overlay and particle overrides.",
                        false,
                        () -> config.playerRender.overlays.enabled,
                        v -> config.playerRender.overlays.enabled = v
                ))
                .option(boolOption(
                        "Hide Stuck Arrows",
                        "Hide arrows and stingers stuck in player models.",
                        false,
                        () -> config.playerRender.overlays.hideStuckArrows,
                        v -> config.playerRender.overlays.hideStuckArrows = v
                ))
                .option(boolOption(
                        "Hide Fire Overlay",
                        "Hide burning visuals on player models.",
                        false,
                        () -> config.playerRender.overlays.hideFireOverlay,
                        v -> config.playerRender.overlays.hideFireOverlay = v
                ))
                .option(boolOption(
                        "Hide Potion Swirl Particles",
                        "Reserved for future particle controls in this version.",
                        false,
                        () -> config.playerRender.overlays.hidePotionSwirl,
                        v -> config.playerRender.overlays.hidePotionSwirl = v
                ))
                .option(boolOption(
                        "Hide Sprint Dust Particles",
                        "Reserved for future particle controls in this version.",
                        false,
                        () -> config.playerRender.overlays.hideSprintParticles,
                        v -> config.playerRender.overlays.hideSprintParticles = v
                ))
                .build());

        // Starts collapsed (true). Gradient sits between the primary colour and the two options it
        // gates, so they read top to bottom as primary, toggle, secondary, dominance.
        cat.group(group("Damage Flash Tint", "Customize the hurt flash color shown when players take damage.", true)
                .option(boolOption(
                        "Enable Damage Tint",
                        "Master switch for custom hurt flash tint.",
                        false,
                        () -> config.playerRender.damageTint.enabled,
                        v -> config.playerRender.damageTint.enabled = v
                ))
                .option(damageGradientOption)
                .option(colorOption(
                        "Tint Color",
                        "Primary/top RGBA tint color for the hurt flash.",
                        new Color(0x80FF0000, true),
                        () -> new Color(config.playerRender.damageTint.colorRgba, true),
                        c -> config.playerRender.damageTint.colorRgba = c.getRGB()
                ))
                .option(secondaryDamageTintOption)
                .option(primaryDominanceOption)
                .option(boolOption(
                        "Apply Tint to Armor",
                        "Apply the hurt tint to armor layers too.",
                        true,
                        () -> config.playerRender.damageTint.renderOnArmor,
                        v -> config.playerRender.damageTint.renderOnArmor = v
                ))
                .option(enumOption(
                        "Tint Blend Mode",
                        "Choose how strongly the tint is blended into the model.",
                        Config.PlayerRender.DamageFlashType.HARD,
                        () -> config.playerRender.damageTint.renderType,
                        v -> config.playerRender.damageTint.renderType = v,
                        Config.PlayerRender.DamageFlashType.class,
                        ConfigManager::formatDamageFlashType
                ))
                .build());

        return cat.build();
    }

    /**
     * Two groups of plain bindings: visibility overrides and styling. Each group has its own
     * enabled flag in config.nameplates.
     */
    private static ConfigCategory buildNameplates() {
        ConfigCategory.Builder cat = category("Nameplates", "Control nametag visibility and styling.");

        cat.group(group("Visibility", "Show or hide player nametags.", false)
                .option(boolOption(
                        "Enable Nametag Visibility Controls",
                        "Master switch for nametag visibility overrides.",
                        false,
                        () -> config.nameplates.render.enabled,
                        v -> config.nameplates.render.enabled = v
                ))
                .option(boolOption(
                        "Show Player Nametags",
                        "When off, player nametags are hidden.",
                        true,
                        () -> config.nameplates.render.renderNametags,
                        v -> config.nameplates.render.renderNametags = v
                ))
                .option(boolOption(
                        "Show Your Own Nametag",
                        "Force your own nametag to render.",
                        false,
                        () -> config.nameplates.render.showOwnNametag,
                        v -> config.nameplates.render.showOwnNametag = v
                ))
                .build());

        cat.group(group("Appearance", "Style nametag background, text shadow, and ping display.", true)
                .option(boolOption(
                        "Enable Nametag Styling",
                        "Master switch for nametag style changes.",
                        false,
                        () -> config.nameplates.customization.enabled,
                        v -> config.nameplates.customization.enabled = v
                ))
                .option(colorOption(
                        "Background Color",
                        "Set nametag background color (supports transparency).",
                        new Color(0x40000000, true),
                        () -> new Color(config.nameplates.customization.backgroundColorRgba, true),
                        c -> config.nameplates.customization.backgroundColorRgba = c.getRGB()
                ))
                .option(boolOption(
                        "Show Ping Next to Name",
                        "Display each player's latency in milliseconds.",
                        false,
                        () -> config.nameplates.customization.showPing,
                        v -> config.nameplates.customization.showPing = v
                ))
                .option(boolOption(
                        "Use Text Shadow",
                        "Render nametag text with a shadow for readability.",
                        true,
                        () -> config.nameplates.customization.textShadow,
                        v -> config.nameplates.customization.textShadow = v
                ))
                .build());

        return cat.build();
    }

    /**
     * Unlike the earlier categories, reset values here come from the field initializers of a fresh
     * Config.CpvpUtils, so a change to those initializers also changes what "reset" restores.
     */
    private static ConfigCategory buildCpvpUtils() {
        // A throwaway instance used only to read default field values; it is never stored in
        // config.
        Config.CpvpUtils defaults = new Config.CpvpUtils();

        ConfigCategory.Builder cat = category("CPvP Utils", "Client-side CPvP utility toggles and anti-alt tools.");

        cat.group(group("Anti Alt", "Replace your local name rendering and optionally use another skin.", true)
                .option(boolOption(
                        "Enabled",
                        "Enable all anti-alt name and skin replacements.",
                        defaults.antiAltEnabled,
                        () -> config.cpvpUtils.antiAltEnabled,
                        v -> config.cpvpUtils.antiAltEnabled = v
                ))
                .option(stringOption(
                        "Client Side Name",
                        "Name used instead of your real username in rendered text.",
                        defaults.antiAltClientName,
                        () -> config.cpvpUtils.antiAltClientName,
                        v -> config.cpvpUtils.antiAltClientName = v
                ))
                .option(stringOption(
                        "Client Side Skin Username",
                        "Username whose skin is mirrored onto your local player render.",
                        defaults.antiAltSkinUsername,
                        () -> config.cpvpUtils.antiAltSkinUsername,
                        v -> config.cpvpUtils.antiAltSkinUsername = v
                ))
                .build());

        // The volume slider allows 0 to 200, the same range sanitizeConfig() clamps to. The
        // Refresh Sound button only calls ShieldDisableSoundManager.refreshSoundCache(); it
        // neither reads nor writes config, and it ignores the screen and option it is given.
        cat.group(group("Custom Shield Break Sound", "Play the first .mp3 in .minecraft/shielddisablesound when a shield breaks.", true)
                .option(boolOption(
                        "Enabled",
                        "Replace vanilla shield break sound with custom audio.",
                        defaults.customShieldBreakSoundEnabled,
                        () -> config.cpvpUtils.customShieldBreakSoundEnabled,
                        v -> config.cpvpUtils.customShieldBreakSoundEnabled = v
                ))
                .option(intSliderOption(
                        "Volume",
                        "Volume scale for custom shield-break audio.",
                        defaults.customShieldBreakVolumePercent,
                        () -> config.cpvpUtils.customShieldBreakVolumePercent,
                        v -> config.cpvpUtils.customShieldBreakVolumePercent = v,
                        0,
                        200
                ))
                .option(ButtonOption.createBuilder()
                        .name(txt("Refresh Sound"))
                        .text(txt("Refresh Sound"))
                        .description(desc("Reload the selected .mp3 file without restarting Minecraft."))
                        .action((screen, option) -> ShieldDisableSoundManager.refreshSoundCache())
                        .build())
                .build());

        // Three independent toggles with no availability links between them.
        cat.group(group("Action Bars & Messages", "Server action-bar filtering, local action-bar utilities, and combat HUD behavior.", true)
                .option(boolOption(
                        "Anti Server IP Action Bar & IP's Scoreboard",
                        "Blocks server action bars and hides scoreboard text that contains domain/IP-style dot separators (for example, napvp.us).",
                        defaults.antiServerActionBarIpEnabled,
                        () -> config.cpvpUtils.antiServerActionBarIpEnabled,
                        v -> config.cpvpUtils.antiServerActionBarIpEnabled = v
                ))
                .option(boolOption(
                        "Vanilla+ Totem Streaks",
                        "Shows action bar streaks: start at 5 pops in 4s, then continue by popping once every 4s.",
                        defaults.vanillaPlusTotemStreaksEnabled,
                        () -> config.cpvpUtils.vanillaPlusTotemStreaksEnabled,
                        v -> config.cpvpUtils.vanillaPlusTotemStreaksEnabled = v
                ))
                .option(boolOption(
                        "Fake V+ Combat Scoreboard",
                        "Forces a Vanilla+ combat sidebar for 20s after you hit a player or are hit by one. While active, taking any damage or damaging a player resets to 20s.",
                        defaults.fakeVPlusCombatScoreboardEnabled,
                        () -> config.cpvpUtils.fakeVPlusCombatScoreboardEnabled,
                        v -> config.cpvpUtils.fakeVPlusCombatScoreboardEnabled = v
                ))
                .build());

        // Three independent rendering toggles, each reset to its Config.CpvpUtils initializer.
        cat.group(group("Misc", "Visual rendering tweaks useful for PvP clarity.", true)
                .option(boolOption(
                        "Invisible Armor Only",
                        "When players aren't invisible, their armor isn't rendered, when they ARE invisible, their armor DOES render",
                        defaults.invisibleArmorOnlyEnabled,
                        () -> config.cpvpUtils.invisibleArmorOnlyEnabled,
                        v -> config.cpvpUtils.invisibleArmorOnlyEnabled = v
                ))
                .option(boolOption(
                        "Legacy Crystals",
                        "Use legacy (1.19.2-style) End Crystal center scale.",
                        defaults.legacyCrystalsEnabled,
                        () -> config.cpvpUtils.legacyCrystalsEnabled,
                        v -> config.cpvpUtils.legacyCrystalsEnabled = v
                ))
                .option(boolOption(
                        "No Shield Banner",
                        "Render shields without their applied banner patterns.",
                        defaults.noShieldBannerEnabled,
                        () -> config.cpvpUtils.noShieldBannerEnabled,
                        v -> config.cpvpUtils.noShieldBannerEnabled = v
                ))
                .build());

        return cat.build();
    }

    /**
     * Stores its values in config.cpvpUtils even though it is a separate category. It reads
     * defaults from a fresh Config.CpvpUtils, as buildCpvpUtils() does, and wires two master
     * toggles to their dependent options.
     */
    private static ConfigCategory buildTierlistTools() {
        Config.CpvpUtils defaults = new Config.CpvpUtils();

        ConfigCategory.Builder cat = category("Tierlist Tools", "Tierlist-oriented chat and timing helpers.");

        Option<Boolean> pauseNotifierOption = boolOption(
                "Pause Notifier",
                "If the selected opponent says pause trigger words, show an on-screen title notification.",
                defaults.pauseNotifierEnabled,
                () -> config.cpvpUtils.pauseNotifierEnabled,
                v -> config.cpvpUtils.pauseNotifierEnabled = v
        );

        // Created before the group is built so the availability call and the listener below can
        // refer to it.
        Option<String> pauseNotifierOpponentUsernameOption = stringOption(
                "Username of Opponent",
                "Opponent username to watch for pause trigger messages.",
                defaults.pauseNotifierOpponentUsername,
                () -> config.cpvpUtils.pauseNotifierOpponentUsername,
                v -> config.cpvpUtils.pauseNotifierOpponentUsername = v
        );
        // Sets the initial state from the saved value, because the builder for this option did not
        // set availability.
        pauseNotifierOpponentUsernameOption.setAvailable(config.cpvpUtils.pauseNotifierEnabled);
        // The listener gets the toggle's pending value, so the username field turns on or off as
        // soon as the box is ticked, before saving.
        pauseNotifierOption.addListener((opt, value) -> pauseNotifierOpponentUsernameOption.setAvailable(value));

        // Master toggle for the countdown; the four options after it are enabled only while it is
        // on.
        Option<Boolean> tpaCountdownOption = boolOption(
                "3s TPA Countdown",
                "Starts a 3-second countdown when you use /tpaccept, or when your /tpa or /tpahere request is accepted.",
                defaults.threeSecondTpaCountdownEnabled,
                () -> config.cpvpUtils.threeSecondTpaCountdownEnabled,
                v -> config.cpvpUtils.threeSecondTpaCountdownEnabled = v
        );

        // Both display-type options share one enum and one formatter, but each binds to its own
        // field.
        Option<Config.NotificationDisplayType> tpaCountdownDisplayTypeOption = enumOption(
                "Count-Down Type",
                "Choose where the 3-second countdown is shown.",
                defaults.tpaCountdownDisplayType,
                () -> config.cpvpUtils.tpaCountdownDisplayType,
                v -> config.cpvpUtils.tpaCountdownDisplayType = v,
                Config.NotificationDisplayType.class,
                ConfigManager::formatNotificationDisplayType
        );

        Option<Config.NotificationDisplayType> tpaFightNotifierDisplayTypeOption = enumOption(
                "Fight Notifier Type",
                "Choose where the Fight! alert is shown.",
                defaults.tpaFightNotifierDisplayType,
                () -> config.cpvpUtils.tpaFightNotifierDisplayType,
                v -> config.cpvpUtils.tpaFightNotifierDisplayType = v,
                Config.NotificationDisplayType.class,
                ConfigManager::formatNotificationDisplayType
        );

        Option<Boolean> tpaCountdownSoundOption = boolOption(
                "Countdown Sound",
                "Play a ding each second during the countdown.",
                defaults.tpaCountdownSoundEnabled,
                () -> config.cpvpUtils.tpaCountdownSoundEnabled,
                v -> config.cpvpUtils.tpaCountdownSoundEnabled = v
        );

        Option<Boolean> tpaFightAlertSoundOption = boolOption(
                "Fight Alert Sound",
                "Play a triple-ding when Fight! is shown.",
                defaults.tpaFightAlertSoundEnabled,
                () -> config.cpvpUtils.tpaFightAlertSoundEnabled,
                v -> config.cpvpUtils.tpaFightAlertSoundEnabled = v
        );

        // Initial availability comes from the saved countdown flag, not the default, so reopening
        // the screen shows the dependent options enabled or disabled as last saved.
        tpaCountdownDisplayTypeOption.setAvailable(config.cpvpUtils.threeSecondTpaCountdownEnabled);
        tpaFightNotifierDisplayTypeOption.setAvailable(config.cpvpUtils.threeSecondTpaCountdownEnabled);
        tpaCountdownSoundOption.setAvailable(config.cpvpUtils.threeSecondTpaCountdownEnabled);
        tpaFightAlertSoundOption.setAvailable(config.cpvpUtils.threeSecondTpaCountdownEnabled);
        // Keeps all four dependent options in step with the toggle's pending value. An option
        // added to the dependency set needs a line both here and in the initial setAvailable block
        // above.
        tpaCountdownOption.addListener((opt, value) -> {
            tpaCountdownDisplayTypeOption.setAvailable(value);
            tpaFightNotifierDisplayTypeOption.setAvailable(value);
            tpaCountdownSoundOption.setAvailable(value);
            tpaFightAlertSoundOption.setAvailable(value);
        });

        // Both groups start collapsed. Each master toggle is listed first in its group, above the
        // options it gates.
        cat.group(group("Pause Notifier", "Pause trigger alerts for a selected opponent.", true)
                .option(pauseNotifierOption)
                .option(pauseNotifierOpponentUsernameOption)
                .build());

        cat.group(group("3s TPA Countdown", "Countdown and fight-start alerts after teleport acceptance.", true)
                .option(tpaCountdownOption)
                .option(tpaCountdownDisplayTypeOption)
                .option(tpaFightNotifierDisplayTypeOption)
                .option(tpaCountdownSoundOption)
                .option(tpaFightAlertSoundOption)
                .build());

        return cat.build();
    }

    /**
     * Category tooltips go through txt() as a single text value, while groups and options use
     * desc() to build an OptionDescription.
     */
    private static ConfigCategory.Builder category(String name, String tooltip) {
        return ConfigCategory.createBuilder()
                .name(txt(name))
                .tooltip(txt(tooltip));
    }

    /**
     * collapsed controls only whether the group starts folded on screen; it stores nothing in
     * config.
     */
    private static OptionGroup.Builder group(String name, String description, boolean collapsed) {
        return OptionGroup.createBuilder()
                .name(txt(name))
                .description(desc(description))
                .collapsed(collapsed);
    }

    /**
     * The default is what the library restores on reset. The getter and setter read and write
     * config fields directly, so a value changes only when the library applies it.
     */
    private static Option<Boolean> boolOption(String name, String description, boolean defaultValue, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        return Option.<Boolean>createBuilder()
                .name(txt(name))
                .description(desc(description))
                .binding(defaultValue, getter, setter)
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    /**
     * Accepts any text, including an empty string, without validation. sanitizeConfig() turns a
     * null username or name into "" so these getters never hand the controller null.
     */
    private static Option<String> stringOption(String name, String description, String defaultValue, Supplier<String> getter, Consumer<String> setter) {
        return Option.<String>createBuilder()
                .name(txt(name))
                .description(desc(description))
                .binding(defaultValue, getter, setter)
                .controller(StringControllerBuilder::create)
                .build();
    }

    /**
     * The slider range is inclusive with step 1, and values display with a percent sign, e.g. 150
     * shows as "150%". min and max are captured by the controller lambda, so each call gets its
     * own range.
     */
    private static Option<Integer> intSliderOption(String name, String description, int defaultValue, Supplier<Integer> getter, Consumer<Integer> setter, int min, int max) {
        return Option.<Integer>createBuilder()
                .name(txt(name))
                .description(desc(description))
                .binding(defaultValue, getter, setter)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(min, max)
                        .step(1)
                        .formatValue(value -> txt(value + "%")))
                .build();
    }

    /**
     * Colours are stored as packed ARGB ints. Getters wrap them with hasAlpha true, and setters
     * store Color.getRGB(). For example, 0x80FF0000 gives alpha 128 and red 255, and getRGB()
     * returns the same int, so the value round-trips unchanged. allowAlpha lets the user edit
     * transparency as well.
     */
    private static Option<Color> colorOption(String name, String description, Color defaultValue, Supplier<Color> getter, Consumer<Color> setter) {
        return Option.<Color>createBuilder()
                .name(txt(name))
                .description(desc(description))
                .binding(defaultValue, getter, setter)
                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                .build();
    }

    /**
     * The two description lines each become one line via desc(). The binding works on
     * damageTint.gradient, which both gated options read for their initial availability.
     */
    private static Option<Boolean> createDamageGradientToggleOption() {
        return Option.<Boolean>createBuilder()
                .name(txt("Gradient"))
                .description(desc(
                        "Blend from primary tint at the top to secondary tint at the bottom.",
                        "Enable to use secondary tint color and dominance controls."
                ))
                .binding(false, () -> config.playerRender.damageTint.gradient, v -> config.playerRender.damageTint.gradient = v)
                .controller(TickBoxControllerBuilder::create)
                .build();
    }

    /**
     * Starts unavailable unless gradient is already on in the saved config. The same packed-ARGB
     * round-trip as colorOption() applies.
     */
    private static Option<Color> createSecondaryDamageTintOption() {
        return Option.<Color>createBuilder()
                .name(txt("Secondary Tint Color"))
                .description(desc("Bottom RGBA tint color used when Gradient is enabled."))
                .binding(
                        new Color(0x800000FF, true),
                        () -> new Color(config.playerRender.damageTint.secondaryColorRgba, true),
                        c -> config.playerRender.damageTint.secondaryColorRgba = c.getRGB()
                )
                .available(config.playerRender.damageTint.gradient)
                .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                .build();
    }

    /**
     * The slider's 0 to 100 range matches the clamp in sanitizeConfig(), so a hand-edited value
     * such as 140 is saved back as 100 and opens the slider at its top end.
     */
    private static Option<Integer> createPrimaryDominanceOption() {
        return Option.<Integer>createBuilder()
                .name(txt("Primary Tint Color Dominance"))
                .description(desc(
                        "How much of the model from the top is primarily controlled by Tint Color.",
                        "Higher values keep the primary color dominant for more of the body."
                ))
                .binding(
                        50,
                        () -> config.playerRender.damageTint.primaryDominancePercent,
                        v -> config.playerRender.damageTint.primaryDominancePercent = v
                )
                .available(config.playerRender.damageTint.gradient)
                .controller(opt -> IntegerSliderControllerBuilder.create(opt)
                        .range(0, 100)
                        .step(1)
                        .formatValue(value -> txt(value + "%")))
                .build();
    }

    /**
     * enumClass is passed separately because the generic type E is erased at runtime, and the
     * controller needs the class to list the constants. The formatter supplies the label shown for
     * each constant.
     */
    private static <E extends Enum<E>> Option<E> enumOption(
            String name,
            String description,
            E defaultValue,
            Supplier<E> getter,
            Consumer<E> setter,
            Class<E> enumClass,
            Function<E, class_2561> formatter
    ) {
        // The same name, description, binding and controller sequence as the other option helpers,
        // so enum options reset and save the same way.
        return Option.<E>createBuilder()
                .name(txt(name))
                .description(desc(description))
                .binding(defaultValue, getter, setter)
                .controller(opt -> EnumControllerBuilder.create(opt)
                        .enumClass(enumClass)
                        .valueFormatter(formatter))
                .build();
    }

    /**
     * Repairs the config in place, section by section from the top down, so each nested check can
     * dereference its parent. It creates missing sections with their defaults, fills null enum and
     * string fields, and clamps two integer ranges. It is idempotent, so load() and save() can
     * both call it freely.
     */
    private static void sanitizeConfig() {
        // Guards the static field itself, in case it was set to null before any nested access
        // below.
        if (config == null) {
            config = new Config();
        }

        if (config.general == null) {
            config.general = new Config.General();
        }
        // Enum fields need non-null values because the format methods switch on them, and a switch
        // over a null enum throws NullPointerException.
        if (config.general.renderType == null) {
            config.general.renderType = Config.RenderType.BLOCKS_16;
        }

        // Sections such as armor, skinLayering and renderParts have no options on this screen but
        // are still filled in, so any code that reads them gets a non-null object.
        if (config.armor == null) {
            config.armor = new Config.Armor();
        }
        if (config.armor.glint == null) {
            config.armor.glint = new Config.Armor.Glint();
        }

        if (config.playerRender == null) {
            config.playerRender = new Config.PlayerRender();
        }
        if (config.playerRender.handRender == null) {
            config.playerRender.handRender = new Config.PlayerRender.HandRender();
        }
        if (config.playerRender.handRender.forcedMainHand == null) {
            config.playerRender.handRender.forcedMainHand = Config.PlayerRender.ForcedMainHand.OFF;
        }
        if (config.playerRender.skinLayering == null) {
            config.playerRender.skinLayering = new Config.PlayerRender.SkinLayering();
        }
        if (config.playerRender.overlays == null) {
            config.playerRender.overlays = new Config.PlayerRender.Overlays();
        }
        if (config.playerRender.damageTint == null) {
            config.playerRender.damageTint = new Config.PlayerRender.DamageTint();
        }
        if (config.playerRender.damageTint.renderType == null) {
            config.playerRender.damageTint.renderType = Config.PlayerRender.DamageFlashType.HARD;
        }
        // Clamps to 0 to 100: for example, -5 becomes 0 and 120 becomes 100. This keeps the stored
        // value inside the slider's range.
        if (config.playerRender.damageTint.primaryDominancePercent < 0) {
            config.playerRender.damageTint.primaryDominancePercent = 0;
        } else if (config.playerRender.damageTint.primaryDominancePercent > 100) {
            config.playerRender.damageTint.primaryDominancePercent = 100;
        }
        if (config.playerRender.renderParts == null) {
            config.playerRender.renderParts = new Config.PlayerRender.RenderParts();
        }

        if (config.nameplates == null) {
            config.nameplates = new Config.Nameplates();
        }
        if (config.nameplates.render == null) {
            config.nameplates.render = new Config.Nameplates.Render();
        }
        if (config.nameplates.customization == null) {
            config.nameplates.customization = new Config.Nameplates.Customization();
        }

        // A missing cpvpUtils section is replaced whole, which also resets every field in it to
        // its initializer.
        if (config.cpvpUtils == null) {
            config.cpvpUtils = new Config.CpvpUtils();
        }
        // An empty string, not null, is the stored "unset" value for the three name fields handled
        // here.
        if (config.cpvpUtils.antiAltClientName == null) {
            config.cpvpUtils.antiAltClientName = "";
        }
        if (config.cpvpUtils.antiAltSkinUsername == null) {
            config.cpvpUtils.antiAltSkinUsername = "";
        }
        if (config.cpvpUtils.pauseNotifierOpponentUsername == null) {
            config.cpvpUtils.pauseNotifierOpponentUsername = "";
        }
        // Both display types fall back to ACTION_BAR when null; their format method has no null
        // case.
        if (config.cpvpUtils.tpaCountdownDisplayType == null) {
            config.cpvpUtils.tpaCountdownDisplayType = Config.NotificationDisplayType.ACTION_BAR;
        }
        if (config.cpvpUtils.tpaFightNotifierDisplayType == null) {
            config.cpvpUtils.tpaFightNotifierDisplayType = Config.NotificationDisplayType.ACTION_BAR;
        }
        // The volume is clamped to 0 to 200 to match the slider. For example, 250 is stored as 200
        // and -1 as 0.
        if (config.cpvpUtils.customShieldBreakVolumePercent < 0) {
            config.cpvpUtils.customShieldBreakVolumePercent = 0;
        } else if (config.cpvpUtils.customShieldBreakVolumePercent > 200) {
            config.cpvpUtils.customShieldBreakVolumePercent = 200;
        }
    }

    /**
     * Each argument becomes one line of the description, in order; a single string gives a
     * one-line description.
     */
    private static OptionDescription desc(String... lines) {
        class_2561[] textLines = Arrays.stream(lines)
                .map(ConfigManager::txt)
                .toArray(class_2561[]::new);
        return OptionDescription.of(textLines);
    }

    /**
     * Every label, tooltip and value string on the screen goes through this one helper to become a
     * class_2561 value.
     */
    private static class_2561 txt(String text) {
        return class_2561.method_43470(text);
    }

    /**
     * The switch expression has no default, so adding a RenderType constant without a case here is
     * a compile error. BLOCKS_16 is the fallback that sanitizeConfig() applies.
     */
    private static class_2561 formatRenderType(Config.RenderType value) {
        return switch (value) {
            case BLOCKS_6 -> txt("Within 6 Blocks");
            case BLOCKS_8 -> txt("Within 8 Blocks");
            case BLOCKS_10 -> txt("Within 10 Blocks");
            case BLOCKS_12 -> txt("Within 12 Blocks");
            case BLOCKS_14 -> txt("Within 14 Blocks");
            case BLOCKS_16 -> txt("Within 16 Blocks");
            case BLOCKS_32 -> txt("Within 32 Blocks");
            case BLOCKS_64 -> txt("Within 64 Blocks");
            case ANYWHERE -> txt("Everywhere");
        };
    }

    /**
     * OFF is shown as "Disabled" and is the value sanitizeConfig() uses when the field is null.
     */
    private static class_2561 formatForcedMainHand(Config.PlayerRender.ForcedMainHand value) {
        return switch (value) {
            case OFF -> txt("Disabled");
            case RIGHT -> txt("Right");
            case LEFT -> txt("Left");
        };
    }

    /**
     * The labels match the constant names; HARD is both the reset value and the sanitize fallback.
     */
    private static class_2561 formatDamageFlashType(Config.PlayerRender.DamageFlashType value) {
        return switch (value) {
            case HARD -> txt("Hard");
            case OVERLAY -> txt("Overlay");
            case VANILLA_FILL -> txt("Vanilla Fill");
        };
    }

    /**
     * Shared by both the countdown and the fight-notifier display options. A new constant needs a
     * case here or compilation fails.
     */
    private static class_2561 formatNotificationDisplayType(Config.NotificationDisplayType value) {
        return switch (value) {
            case ACTION_BAR -> txt("Action-Bar");
            case TITLE_SCREEN -> txt("Title Screen");
        };
    }
}
