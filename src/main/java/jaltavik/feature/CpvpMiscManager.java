/*
 * Turns client events into heads-up feedback for player-versus-player play: a countdown after
 * teleport-request acceptance that ends in a "Fight!" notice and dings, a streak display for totem
 * pops credited to the local player, a five-row combat scoreboard kept alive by damage exchanges
 * with other players, a title when a configured opponent types a pause word, and filtering of
 * domain-like text from overlay messages and scoreboard text. All state is static and shared. init
 * must run once to hook commands, chat, game messages, attacks, ticks and connection events, while
 * damage, death and totem-pop handlers are public entry points called from elsewhere. The tick
 * handler advances timers and prunes aging entries, and both join and disconnect wipe all runtime
 * state.
 */
package jaltavik.feature;

import java.text.Normalizer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_269;
import net.minecraft.class_274;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3966;
import net.minecraft.class_5250;
import net.minecraft.class_5348;
import net.minecraft.class_5892;
import net.minecraft.class_8143;
import net.minecraft.class_9014;
import net.minecraft.class_9015;

import jaltavik.Config;
import jaltavik.ConfigManager;

public final class CpvpMiscManager {
    /**
     * Countdown length. startTpaCountdown puts the end 3 * 1000 = 3000 ms ahead and shows "3" at
     * once; ticks then show 2 and 1 as the rounded-up remaining seconds drop.
     */
    private static final int TPA_COUNTDOWN_SECONDS = 3;
    /**
     * Spacing of the three fight dings. They are due at 0, 175 and 350 ms after the countdown
     * ends, but only play when a tick reaches each due time.
     */
    private static final long TPA_FIGHT_ALERT_DING_INTERVAL_MS = 175L;
    /**
     * Same opponent and same pause word arriving again within this many milliseconds of the last
     * shown one is dropped, so one message relayed through more than one event shows a single
     * title.
     */
    private static final long PAUSE_NOTIFIER_DEDUP_WINDOW_MS = 750L;
    /**
     * Paired index by index with PAUSE_FONT_SMALL_CAPS: toPauseFont looks a letter up here and
     * emits the character at the same position there, so the two strings must stay aligned.
     */
    private static final String PAUSE_FONT_LATIN = "abcdefghijklmnopqrstuvwxyz";
    private static final String PAUSE_FONT_SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";
    /**
     * Anchored run of one or more bracketed tags with no spaces inside, each followed by optional
     * spaces. For "[vip] [guild] foe: p" the match ends before "foe", so parsing starts at the
     * sender name; "[a b]" is not stripped.
     */
    private static final Pattern LEADING_TAGS_PATTERN = Pattern.compile("^(?:\\[[^\\]\\s]*\\]\\s*)+");
    /**
     * A /tpahere target stays pending for 120000 ms (two minutes); after that an acceptance
     * message no longer starts a countdown for it.
     */
    private static final long TPAHERE_REQUEST_TIMEOUT_MS = 120000L;
    /**
     * A streak starts once this many credited pops fall inside STREAK_WINDOW_MS of the newest.
     * Once started, each further pop only has to come within STREAK_WINDOW_MS of the previous one.
     */
    private static final int STREAK_START_THRESHOLD = 5;
    private static final long STREAK_WINDOW_MS = 4000L;
    /**
     * A pop counts for the local player only if that player's last recorded player attacker was
     * the local player within this many milliseconds before the pop.
     */
    private static final long TOTEM_POP_SELF_CREDIT_WINDOW_MS = 2500L;
    /**
     * Each start or refresh pushes the combat scoreboard's end 20 s past the current time.
     */
    private static final long FAKE_COMBAT_DURATION_MS = 20000L;
    /**
     * A death of someone the local player hit within this window is taken as a kill and ends
     * combat display early.
     */
    private static final long FAKE_COMBAT_KILL_CONFIRM_WINDOW_MS = 10000L;
    /**
     * Scores for the five rows, matched by index with FAKE_COMBAT_SCORE_HOLDERS and with the rows
     * built by createFakeCombatRows, so all three must keep the same length. Descending values
     * keep the rows in their listed order.
     */
    private static final int[] FAKE_COMBAT_LINE_SCORES = {5, 4, 3, 2, 1};
    private static final String FAKE_COMBAT_DIVIDER_SPACES = "                           ";
    /**
     * A standalone scoreboard owned by this class, separate from any scoreboard the game keeps.
     * The objective below is created in it once, when the class loads, and handed out by
     * getFakeCombatScoreboardObjective.
     */
    private static final class_269 FAKE_COMBAT_SCOREBOARD = new class_269();
    private static final class_266 FAKE_COMBAT_OBJECTIVE = FAKE_COMBAT_SCOREBOARD.method_1168(
            "tos_fake_vplus_combat",
            class_274.field_1468,
            class_2561.method_43470("play.vanillaplus.net").method_27695(class_124.field_1075, class_124.field_1067),
            class_274.class_275.field_1472,
            false,
            null
    );
    /**
     * Fixed holder keys, one per row. What shows for each row is the display text set on its score
     * in updateFakeCombatScoreboardEntries, not these keys.
     */
    private static final class_9015[] FAKE_COMBAT_SCORE_HOLDERS = {
            class_9015.method_55422("fake_combat_row_1"),
            class_9015.method_55422("fake_combat_row_2"),
            class_9015.method_55422("fake_combat_row_3"),
            class_9015.method_55422("fake_combat_row_4"),
            class_9015.method_55422("fake_combat_row_5")
    };

    /**
     * Guards init so the handlers are registered once, even if init is called again.
     */
    private static boolean initialized = false;

    /**
     * 0 means no countdown is running. lastShownTpaCountdownSecond is -1 when none is shown, and
     * pendingFightAlertDings counts dings still owed, each due at nextFightAlertDingAtMs.
     */
    private static long tpaCountdownEndsAtMs = 0L;
    private static int lastShownTpaCountdownSecond = -1;
    private static int pendingFightAlertDings = 0;
    private static long nextFightAlertDingAtMs = 0L;

    /**
     * Keys are normalized names from sent /tpahere commands; values are when each was sent, used
     * for the two-minute expiry.
     */
    private static final Map<String, Long> pendingTpaHereRequests = new HashMap<>();
    /**
     * Times of credited pops before a streak is active, oldest first, kept to at most
     * STREAK_WINDOW_MS old; emptied once a streak starts.
     */
    private static final ArrayDeque<Long> recentTotemPopTimes = new ArrayDeque<>();
    /**
     * For each damaged player's entity id, the latest player attacker and hit time. onEntityDamage
     * fills it, and totem pops read it.
     */
    private static final Map<Integer, PlayerDamageCredit> lastPlayerDamageCredits = new HashMap<>();
    private static boolean totemStreakActive = false;
    private static int totemStreakCount = 0;
    private static long lastTotemPopAtMs = 0L;
    /**
     * Entity id and time of the last pop handled, used to drop the same pop reported again within
     * 100 ms. Integer.MIN_VALUE stands for none, since real ids checked elsewhere are never
     * negative.
     */
    private static int lastProcessedTotemPopEntityId = Integer.MIN_VALUE;
    private static long lastProcessedTotemPopAtMs = 0L;

    /**
     * Entity ids of players the local player hit, with the hit time. onDeathMessage checks these
     * to treat a death as the local player's kill.
     */
    private static final Map<Integer, Long> recentlyDamagedPlayers = new HashMap<>();
    private static boolean fakeCombatScoreboardActive = false;
    private static long fakeCombatScoreboardEndsAtMs = 0L;
    /**
     * The local player's field_6235 value from the previous tick; a higher value this tick is read
     * as fresh damage.
     */
    private static int lastLocalHurtTime = 0;
    /**
     * When the streak text should be cleared from the action bar; 0 means nothing is pending.
     */
    private static long totemStreakActionBarExpiresAtMs = 0L;

    private static long lastPauseNotifierAtMs = 0L;
    /**
     * Holds the "opponent:word" key of the last title shown, compared by
     * isDuplicatePauseNotifierEvent.
     */
    private static String lastPauseNotifierSignature = "";
    /**
     * Records which feature last wrote the action bar and title, so each feature clears only what
     * it put up and leaves other text alone.
     */
    private static ActionBarSource lastActionBarSource = ActionBarSource.NONE;
    private static TitleSource lastTitleSource = TitleSource.NONE;

    /**
     * Tags the current action bar content. SERVER is set when a server overlay gets through, which
     * stops the streak expiry and countdown clears from blanking server text.
     */
    private enum ActionBarSource {
        NONE,
        TOTEM_STREAK,
        TPA_COUNTDOWN,
        SERVER
    }

    private enum TitleSource {
        NONE,
        PAUSE_NOTIFIER,
        TPA_COUNTDOWN,
        TPA_FIGHT
    }

    /**
     * Immutable pair of the attacker's entity id and hit time, stored per damaged player in
     * lastPlayerDamageCredits.
     */
    private static final class PlayerDamageCredit {
        private final int attackerEntityId;
        private final long hitAtMs;

        private PlayerDamageCredit(int attackerEntityId, long hitAtMs) {
            this.attackerEntityId = attackerEntityId;
            this.hitAtMs = hitAtMs;
        }
    }

    static {
        // Gives every row its fixed score when the class loads, so the objective already holds
        // five entries. updateFakeCombatScoreboardEntries sets the scores again on each render,
        // along with each row's text.
        for (int i = 0; i < FAKE_COMBAT_LINE_SCORES.length; i++) {
            class_9014 scoreAccess = FAKE_COMBAT_SCOREBOARD.method_55425(FAKE_COMBAT_SCORE_HOLDERS[i], FAKE_COMBAT_OBJECTIVE, true);
            scoreAccess.method_55410(FAKE_COMBAT_LINE_SCORES[i]);
        }
    }

    private CpvpMiscManager() {
    }

    /**
     * Hooks every handler exactly once. The canceled chat and game variants feed the same parsing
     * as the normal ones, so a message hidden by shouldAllowIncomingGameMessage or another handler
     * still counts toward teleport and pause detection.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        ClientSendMessageEvents.COMMAND.register(CpvpMiscManager::onSendCommand);
        // Runs before messages are shown. Returning false for an overlay hides it; passing it
        // through marks the action bar as taken by the server.
        ClientReceiveMessageEvents.ALLOW_GAME.register(CpvpMiscManager::shouldAllowIncomingGameMessage);
        ClientReceiveMessageEvents.GAME.register((message, overlay) ->
                onIncomingGameMessage(message.getString(), overlay));
        // A chat message without a sender profile passes "" as the sender name, which the pause
        // notifier then treats like a system message.
        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) ->
                onIncomingChatMessage(message.getString(), sender == null ? "" : sender.name()));
        ClientReceiveMessageEvents.GAME_CANCELED.register((message, overlay) ->
                onIncomingGameMessage(message.getString(), overlay));
        ClientReceiveMessageEvents.CHAT_CANCELED.register((message, signedMessage, sender, params, receptionTimestamp) ->
                onIncomingChatMessage(message.getString(), sender == null ? "" : sender.name()));
        AttackEntityCallback.EVENT.register(CpvpMiscManager::onAttackEntity);
        ClientTickEvents.END_CLIENT_TICK.register(client -> onClientTick());
        // Joining and leaving a server both wipe timers, maps and streaks, so nothing carries
        // across connections.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> resetRuntimeState());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> resetRuntimeState());
    }

    /**
     * Expects an entity that just popped a totem. Only players other than the local player count,
     * and only when the streak feature is on. A repeated report is dropped, then the pop must be
     * credited to the local player through recent damage. An active streak is extended if the pop
     * is close enough; otherwise pops are gathered until STREAK_START_THRESHOLD fall within the
     * window.
     */
    public static void onEntityTotemPop(class_1297 entity) {
        if (!(entity instanceof class_1657)) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || entity == client.field_1724) {
            return;
        }

        if (!isVanillaPlusTotemStreaksEnabled()) {
            return;
        }

        long now = nowMs();

        // The same pop can be reported more than once in quick succession
        int entityId = entity.method_5628();
        // A second report for the same entity within 100 ms is treated as the same pop. A
        // different entity, or the same one after 100 ms, counts again.
        if (entityId == lastProcessedTotemPopEntityId && now - lastProcessedTotemPopAtMs <= 100L) {
            return;
        }
        lastProcessedTotemPopEntityId = entityId;
        lastProcessedTotemPopAtMs = now;
        // Drops damage credits older than 2.5 s before the lookup, so the map does not grow
        // between ticks.
        pruneExpiredTotemDamageCredits(now);

        if (!isTotemPopCreditedToLocalPlayer(entityId, now)) {
            return;
        }

        // An active streak past its window is ended here, and this pop then counts as the first of
        // a new run rather than extending the old one.
        if (totemStreakActive) {
            if (now - lastTotemPopAtMs <= STREAK_WINDOW_MS) {
                totemStreakCount++;
                lastTotemPopAtMs = now;
                showTotemStreakActionBar(createTotemStreakContinuedText(totemStreakCount), now);
                return;
            }
            resetTotemStreakTracking();
        }

        // Pops at 0, 1000, 2000, 3000 and 3900 ms all lie within 4000 ms of 3900, so the size
        // reaches 5 and a streak starts with count 5. Had the fifth come at 4100, the pop at 0
        // would be pruned (4100 > 4000), leaving 4.
        recentTotemPopTimes.addLast(now);
        pruneOldTotemPops(now);

        if (recentTotemPopTimes.size() < STREAK_START_THRESHOLD) {
            return;
        }

        totemStreakActive = true;
        totemStreakCount = recentTotemPopTimes.size();
        lastTotemPopAtMs = now;
        // After a streak starts it is tracked by totemStreakCount and lastTotemPopAtMs alone; the
        // queue is emptied so a new run starts from nothing.
        recentTotemPopTimes.clear();
        showTotemStreakActionBar(createTotemStreakStartedText(totemStreakCount), now);
    }

    /**
     * Takes a damage packet, reading comp_1267 as the damaged id, comp_1270 as the direct source
     * and comp_1269 as the cause source. Damage credit is recorded before the scoreboard check, so
     * totem streaks work even with the combat scoreboard off.
     */
    public static void onEntityDamage(class_8143 packet) {
        if (packet == null) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null) {
            return;
        }

        int damagedEntityId = packet.comp_1267();
        int directSourceId = packet.comp_1270();
        int causeSourceId = packet.comp_1269();
        long now = nowMs();
        trackPlayerDamageCredit(client, damagedEntityId, directSourceId, causeSourceId, now);

        if (!isFakeVPlusCombatScoreboardEnabled()) {
            return;
        }

        int selfId = client.field_1724.method_5628();
        // When the local player is hit, a player source starts or extends combat. A non-player
        // source only extends combat that is already running.
        if (damagedEntityId == selfId) {
            boolean damagedByOtherPlayer = isOtherPlayerEntity(client, selfId, directSourceId)
                    || isOtherPlayerEntity(client, selfId, causeSourceId);
            if (damagedByOtherPlayer) {
                startOrRefreshFakeCombatScoreboard(now);
            } else if (fakeCombatScoreboardActive) {
                refreshFakeCombatScoreboard(now);
            }
            return;
        }

        // The local player hit another player: combat starts or extends, and the victim is kept
        // for kill confirmation.
        if (directSourceId == selfId || causeSourceId == selfId) {
            class_1297 damagedEntity = client.field_1687.method_8469(damagedEntityId);
            if (damagedEntity instanceof class_1657 && damagedEntity != client.field_1724) {
                startOrRefreshFakeCombatScoreboard(now);
                recentlyDamagedPlayers.put(damagedEntityId, now);
            }
        }
    }

    /**
     * Ends combat display when the local player dies, when a player the local player hit in the
     * last 10 s dies, or when the message text names the local player. With no field_1724, any
     * running combat display is dropped.
     */
    public static void onDeathMessage(class_5892 packet) {
        if (packet == null) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            if (fakeCombatScoreboardActive) {
                resetFakeCombatScoreboardTracking();
            }
            return;
        }

        long now = nowMs();

        if (!fakeCombatScoreboardActive) {
            return;
        }

        int selfId = client.field_1724.method_5628();
        int deadPlayerId = packet.comp_2275();
        if (deadPlayerId == selfId) {
            resetFakeCombatScoreboardTracking();
            return;
        }

        // Pruning first drops victims older than 10 s; the explicit window check below then covers
        // an entry exactly at the boundary time.
        pruneOldRecentlyDamagedPlayers(now);
        Long lastDamagedAt = recentlyDamagedPlayers.get(deadPlayerId);
        if (lastDamagedAt != null && now - lastDamagedAt <= FAKE_COMBAT_KILL_CONFIRM_WINDOW_MS) {
            resetFakeCombatScoreboardTracking();
            return;
        }

        // A death message naming the local player also ends combat
        String selfName = client.field_1724.method_5477().getString().toLowerCase(Locale.ROOT);
        String message = packet.comp_2276().getString().toLowerCase(Locale.ROOT);
        if (containsPlayerToken(message, selfName)) {
            resetFakeCombatScoreboardTracking();
        }
    }

    /**
     * Fires when the local player attacks. Every path returns class_1269.field_5811, so the only
     * effect is starting or extending combat and recording the victim when another player is
     * attacked.
     */
    private static class_1269 onAttackEntity(
            class_1657 player,
            class_1937 world,
            class_1268 hand,
            class_1297 entity,
            class_3966 hitResult
    ) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || player != client.field_1724) {
            return class_1269.field_5811;
        }

        if (!(entity instanceof class_1657) || entity == client.field_1724) {
            return class_1269.field_5811;
        }

        long now = nowMs();

        if (!isFakeVPlusCombatScoreboardEnabled()) {
            return class_1269.field_5811;
        }

        startOrRefreshFakeCombatScoreboard(now);
        recentlyDamagedPlayers.put(entity.method_5628(), now);

        return class_1269.field_5811;
    }

    /**
     * Reads outgoing commands while the countdown feature is on. "tpaccept" or "tpaaccept" starts
     * the countdown at once. "tpahere Steve_01" stores "steve_01" with the send time, to be
     * matched against a later acceptance message. A leading slash is stripped if present.
     */
    private static void onSendCommand(String command) {
        if (!isThreeSecondTpaCountdownEnabled()) {
            return;
        }

        String trimmed = command == null ? "" : command.trim();
        if (trimmed.isEmpty()) {
            return;
        }

        String[] parts = trimmed.split("\\s+");
        String root = parts[0].toLowerCase(Locale.ROOT);
        if (root.startsWith("/")) {
            root = root.substring(1);
        }

        if (root.equals("tpaccept") || root.equals("tpaaccept")) {
            startTpaCountdown();
            return;
        }

        if ((root.equals("tpahere") || root.equals("tpah")) && parts.length >= 2) {
            String target = normalizePlayerToken(parts[1]);
            if (!target.isEmpty()) {
                // Sending a second request to the same name overwrites the time, which restarts
                // its two-minute expiry.
                pendingTpaHereRequests.put(target, nowMs());
            }
        }
    }

    /**
     * Starts the countdown when a server message reports that a /tpahere target accepted. The
     * lowercased text must contain "accept" and either "teleport" or "tpa". A pending name found
     * in it is used; if none is found but only one request is pending, that one is assumed. For
     * example "steve_01 accepted your teleport request" with "steve_01" pending removes it and
     * starts the countdown.
     */
    public static void onIncomingServerMessage(String message) {
        if (!isThreeSecondTpaCountdownEnabled() || pendingTpaHereRequests.isEmpty()) {
            return;
        }

        long now = nowMs();
        pruneExpiredTpaHereRequests(now);
        if (pendingTpaHereRequests.isEmpty()) {
            return;
        }

        String lowered = message == null ? "" : message.toLowerCase(Locale.ROOT);
        if (lowered.isEmpty() || !lowered.contains("accept")) {
            return;
        }

        if (!lowered.contains("teleport") && !lowered.contains("tpa")) {
            return;
        }

        String matchedPlayer = null;
        // HashMap iteration order is unspecified, so if the text contains several pending names,
        // which one gets removed is not fixed.
        for (String playerName : pendingTpaHereRequests.keySet()) {
            if (lowered.contains(playerName)) {
                matchedPlayer = playerName;
                break;
            }
        }

        // With a single pending request, any acceptance message is taken as its reply
        if (matchedPlayer == null && pendingTpaHereRequests.size() == 1) {
            matchedPlayer = pendingTpaHereRequests.keySet().iterator().next();
        }

        if (matchedPlayer == null) {
            return;
        }

        pendingTpaHereRequests.remove(matchedPlayer);
        startTpaCountdown();
    }

    /**
     * Chat goes through both checks; the sender name lets the pause notifier tell the opponent
     * apart from other players.
     */
    public static void onIncomingChatMessage(String message, String senderName) {
        onIncomingServerMessage(message);
        maybeHandlePauseNotifier(message, senderName);
    }

    public static void onIncomingGameMessage(String message, boolean overlay) {
        onIncomingServerMessage(message);
        // Overlay text is only checked for teleport acceptance, never for pause words.
        if (!overlay) {
            maybeHandlePauseNotifier(message, "");
        }
    }

    /**
     * A server overlay replaced whatever was in the action bar, so any pending streak expiry is
     * dropped and the source becomes SERVER, which keeps later clears from blanking the server's
     * text.
     */
    public static void onServerOverlayMessageDisplayed() {
        totemStreakActionBarExpiresAtMs = 0L;
        lastActionBarSource = ActionBarSource.SERVER;
    }

    /**
     * Runs at the end of each client tick. It prunes maps, updates combat and streak display
     * state, plays owed dings and ends a stale streak, then drives the countdown. With the
     * countdown feature off, any countdown and its visuals are cleared; resetTpaCountdownState
     * returns early when nothing is active, so this stays cheap on later ticks.
     */
    private static void onClientTick() {
        long now = nowMs();
        pruneExpiredTpaHereRequests(now);
        pruneExpiredTotemDamageCredits(now);
        handleFakeCombatScoreboardTick(now);
        handleTotemStreakActionBarExpiration(now);
        handlePendingFightAlertSounds(now);

        if (totemStreakActive && now - lastTotemPopAtMs > STREAK_WINDOW_MS) {
            resetTotemStreakTracking();
        }

        if (!isThreeSecondTpaCountdownEnabled()) {
            resetTpaCountdownState(true);
            return;
        }

        if (tpaCountdownEndsAtMs <= 0L) {
            return;
        }

        long remainingMs = tpaCountdownEndsAtMs - now;
        if (remainingMs <= 0L) {
            finishTpaCountdown(now);
            return;
        }

        // Rounds up so the display shows the second being counted: 2999 ms gives 3, 2000 gives 2,
        // 1 ms gives 1. Each value is shown and sounded once, and 3 is not repeated because
        // startTpaCountdown already recorded it.
        int remainingSeconds = (int) Math.ceil(remainingMs / 1000.0);
        if (remainingSeconds == lastShownTpaCountdownSecond) {
            return;
        }

        lastShownTpaCountdownSecond = remainingSeconds;
        showTpaCountdownNotification(remainingSeconds);
        playTpaCountdownSoundIfEnabled();
    }

    /**
     * Any dings left from an earlier fight are cancelled so they do not play over the new
     * countdown. A repeated acceptance restarts the countdown at three seconds.
     */
    private static void startTpaCountdown() {
        long now = nowMs();
        cancelPendingFightAlertSoundSequence();
        tpaCountdownEndsAtMs = now + TPA_COUNTDOWN_SECONDS * 1000L;
        lastShownTpaCountdownSecond = TPA_COUNTDOWN_SECONDS;
        showTpaCountdownNotification(TPA_COUNTDOWN_SECONDS);
        playTpaCountdownSoundIfEnabled();
    }

    private static void pruneOldTotemPops(long now) {
        // Strictly greater than the window, so a pop exactly 4000 ms old is still kept.
        while (!recentTotemPopTimes.isEmpty() && now - recentTotemPopTimes.peekFirst() > STREAK_WINDOW_MS) {
            recentTotemPopTimes.pollFirst();
        }
    }

    private static void pruneExpiredTpaHereRequests(long now) {
        Iterator<Map.Entry<String, Long>> iterator = pendingTpaHereRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            if (now - entry.getValue() > TPAHERE_REQUEST_TIMEOUT_MS) {
                iterator.remove();
            }
        }
    }

    /**
     * Clears every piece of feature state, including tpa visuals, damage credits, pending
     * requests, streaks and combat display, on join or disconnect.
     */
    private static void resetRuntimeState() {
        resetTpaCountdownState(true);
        lastPauseNotifierAtMs = 0L;
        lastPauseNotifierSignature = "";
        lastActionBarSource = ActionBarSource.NONE;
        lastTitleSource = TitleSource.NONE;
        lastPlayerDamageCredits.clear();
        pendingTpaHereRequests.clear();
        resetTotemStreakTracking();
        resetFakeCombatScoreboardTracking();
        recentTotemPopTimes.clear();
    }

    /**
     * Besides the streak counters, also clears the 100 ms duplicate-pop guard and the queue of
     * gathered pops.
     */
    private static void resetTotemStreakTracking() {
        totemStreakActive = false;
        totemStreakCount = 0;
        lastTotemPopAtMs = 0L;
        lastProcessedTotemPopEntityId = Integer.MIN_VALUE;
        lastProcessedTotemPopAtMs = 0L;
        totemStreakActionBarExpiresAtMs = 0L;
        recentTotemPopTimes.clear();
    }

    /**
     * Each feature check needs the global switch, a loaded config with a cpvpUtils section, and
     * the feature's own flag; any missing part reads as disabled.
     */
    private static boolean isThreeSecondTpaCountdownEnabled() {
        Config config = ConfigManager.get();
        return ConfigManager.isEnabledGlobal() && config != null && config.cpvpUtils != null && config.cpvpUtils.threeSecondTpaCountdownEnabled;
    }

    private static boolean isPauseNotifierEnabled() {
        Config config = ConfigManager.get();
        return ConfigManager.isEnabledGlobal() && config != null && config.cpvpUtils != null && config.cpvpUtils.pauseNotifierEnabled;
    }

    /**
     * Returns the configured opponent name trimmed, or "" when unset; an empty result turns the
     * pause notifier off in maybeHandlePauseNotifier.
     */
    private static String getPauseNotifierOpponentUsername() {
        Config config = ConfigManager.get();
        if (config == null || config.cpvpUtils == null || config.cpvpUtils.pauseNotifierOpponentUsername == null) {
            return "";
        }
        return config.cpvpUtils.pauseNotifierOpponentUsername.trim();
    }

    /**
     * Falls back to the action bar when no display type is set.
     */
    private static Config.NotificationDisplayType getTpaCountdownDisplayType() {
        Config config = ConfigManager.get();
        if (config != null && config.cpvpUtils != null && config.cpvpUtils.tpaCountdownDisplayType != null) {
            return config.cpvpUtils.tpaCountdownDisplayType;
        }
        return Config.NotificationDisplayType.ACTION_BAR;
    }

    private static Config.NotificationDisplayType getTpaFightNotifierDisplayType() {
        Config config = ConfigManager.get();
        if (config != null && config.cpvpUtils != null && config.cpvpUtils.tpaFightNotifierDisplayType != null) {
            return config.cpvpUtils.tpaFightNotifierDisplayType;
        }
        return Config.NotificationDisplayType.ACTION_BAR;
    }

    /**
     * Both sound settings also need the countdown feature itself enabled; with it off, no tpa
     * sound plays regardless of these flags.
     */
    private static boolean isTpaCountdownSoundEnabled() {
        Config config = ConfigManager.get();
        return isThreeSecondTpaCountdownEnabled()
                && config != null
                && config.cpvpUtils != null
                && config.cpvpUtils.tpaCountdownSoundEnabled;
    }

    private static boolean isTpaFightAlertSoundEnabled() {
        Config config = ConfigManager.get();
        return isThreeSecondTpaCountdownEnabled()
                && config != null
                && config.cpvpUtils != null
                && config.cpvpUtils.tpaFightAlertSoundEnabled;
    }

    private static boolean isVanillaPlusTotemStreaksEnabled() {
        Config config = ConfigManager.get();
        return ConfigManager.isEnabledGlobal() && config != null && config.cpvpUtils != null && config.cpvpUtils.vanillaPlusTotemStreaksEnabled;
    }

    private static boolean isFakeVPlusCombatScoreboardEnabled() {
        Config config = ConfigManager.get();
        return ConfigManager.isEnabledGlobal() && config != null && config.cpvpUtils != null && config.cpvpUtils.fakeVPlusCombatScoreboardEnabled;
    }

    /**
     * Shows a title when the configured opponent sends a pause word. A named sender other than the
     * opponent is ignored unless it is "server", "system" or "console". When the opponent sent it
     * directly, the whole message is scanned. With no sender or a relay sender, the opponent's own
     * text must first be pulled out of the message. For "[VIP] Foe: pause pls" with no sender and
     * opponent "Foe", that yields "pause pls" and the trigger "pause".
     */
    private static void maybeHandlePauseNotifier(String message, String senderName) {
        if (!isPauseNotifierEnabled()) {
            return;
        }

        String opponentUsername = getPauseNotifierOpponentUsername();
        String normalizedOpponent = normalizePlayerToken(opponentUsername);
        if (normalizedOpponent.isEmpty()) {
            return;
        }

        String triggerSourceMessage = message;
        String normalizedSender = normalizePlayerToken(senderName);
        if (!normalizedSender.isEmpty() && !normalizedOpponent.equals(normalizedSender) && !isSystemRelaySender(normalizedSender)) {
            return;
        }

        // Without a usable sender, the opponent has to be found inside the message text
        if (normalizedSender.isEmpty() || isSystemRelaySender(normalizedSender)) {
            String inferredContent = extractStructuredContentForSender(message, normalizedOpponent);
            if (inferredContent == null) {
                return;
            }
            triggerSourceMessage = inferredContent;
        }

        String trigger = extractPauseTrigger(triggerSourceMessage);
        if (trigger == null) {
            return;
        }

        if (isDuplicatePauseNotifierEvent(normalizedOpponent, trigger)) {
            return;
        }

        // The title shows the configured name as typed, not the normalized form used for matching.
        showPauseNotifierTitle(opponentUsername, trigger);
    }

    /**
     * Applies NFKC folding and lowercasing, splits on whitespace and trims non-letters off each
     * word's ends, so "(pause)" and "p!" both match. The first accepted word is returned. "paused"
     * is not accepted, since only whole prefixes of "pause" count.
     */
    private static String extractPauseTrigger(String message) {
        if (message == null) {
            return null;
        }

        String normalized = Normalizer.normalize(message, Normalizer.Form.NFKC).trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return null;
        }

        String[] parts = normalized.split("\\s+");
        for (String part : parts) {
            String token = trimNonLetterEdges(part);
            if (token.isEmpty()) {
                continue;
            }
            if (isPauseTriggerWord(token)) {
                return token;
            }
        }
        return null;
    }

    /**
     * Finds what the opponent said inside a message that carries no usable sender. Leading bracket
     * tags are skipped, then private-message shapes are tried, then "name: text" at the start,
     * then a delimiter search. For "<foe> pause" the sender pattern matches with the brackets
     * optional and returns "pause". Null means the opponent could not be identified as the
     * speaker.
     */
    private static String extractStructuredContentForSender(String message, String normalizedOpponent) {
        if (message == null) {
            return null;
        }

        String normalized = Normalizer.normalize(message, Normalizer.Form.NFKC).trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return null;
        }

        int prefixStart = 0;
        Matcher leadingTagsMatcher = LEADING_TAGS_PATTERN.matcher(normalized);
        if (leadingTagsMatcher.find()) {
            prefixStart = leadingTagsMatcher.end();
        }

        String candidate = normalized.substring(prefixStart).trim();
        if (candidate.isEmpty()) {
            return null;
        }

        String normalizedLocalName = getNormalizedLocalPlayerName();
        String privateMessageContent = extractPrivateMessageContent(candidate, normalizedOpponent, normalizedLocalName);
        if (privateMessageContent != null) {
            return privateMessageContent;
        }

        // The opponent name is quoted, so characters in it are matched literally. The name may be
        // wrapped in optional angle brackets and must be followed by one of : > » |.
        String senderPattern = "<?" + Pattern.quote(normalizedOpponent) + ">?\\s*[:>»|]\\s*(.+)";
        Matcher matcher = Pattern.compile("^" + senderPattern).matcher(candidate);
        if (!matcher.find()) {
            return extractStructuredContentByDelimiter(candidate, normalizedOpponent, normalizedLocalName);
        }

        String content = matcher.group(1);
        return (content == null || content.trim().isEmpty()) ? null : content.trim();
    }

    /**
     * Tries each fixed delimiter at its first occurrence, in list order, and accepts the first
     * split whose prefix looks like the opponent as sender or a direct-message header. A delimiter
     * at position 0 is skipped because there is no prefix. For "guild foe -> p", " -> " splits off
     * "guild foe", where "guild" is an allowed lead word, so "p" is returned. After the list comes
     * a scan of every run of : > » | characters.
     */
    private static String extractStructuredContentByDelimiter(String candidate, String normalizedOpponent, String normalizedLocalName) {
        String[] delimiters = {
                "",
                "",
                " -> ",
                " => ",
                " > ",
                " | ",
                " : ",
                "",
                "",
                "",
                "",
                "",
                ":",
                "|",
                ">"
        };

        for (String delimiter : delimiters) {
            int delimiterIndex = candidate.indexOf(delimiter);
            if (delimiterIndex <= 0) {
                continue;
            }

            String prefix = candidate.substring(0, delimiterIndex).trim();
            String content = candidate.substring(delimiterIndex + delimiter.length()).trim();
            if (content.isEmpty()) {
                continue;
            }

            if (prefixLooksLikeSender(prefix, normalizedOpponent)
                    || prefixLooksLikePrivateMessagePrefix(prefix, normalizedOpponent, normalizedLocalName)) {
                return content;
            }
        }

        Matcher genericDelimiterMatcher = Pattern.compile("\\s*[:>»|]+\\s*").matcher(candidate);
        while (genericDelimiterMatcher.find()) {
            int delimiterStart = genericDelimiterMatcher.start();
            int delimiterEnd = genericDelimiterMatcher.end();
            // Runs at the very start or touching the end are skipped, because they leave no prefix
            // or no content.
            if (delimiterStart <= 0 || delimiterEnd >= candidate.length()) {
                continue;
            }

            String prefix = candidate.substring(0, delimiterStart).trim();
            String content = candidate.substring(delimiterEnd).trim();
            if (content.isEmpty()) {
                continue;
            }

            if (prefixLooksLikeSender(prefix, normalizedOpponent)
                    || prefixLooksLikePrivateMessagePrefix(prefix, normalizedOpponent, normalizedLocalName)) {
                return content;
            }
        }

        return null;
    }

    /**
     * Matches common whisper layouts, with "you", "me" or the local name standing for the
     * receiver. Examples: "msg from foe: p", "foe -> me p", "me from foe: p" and "foe whispers to
     * you: pause" each give the text after the header. The shared tail skips leftover ] ) : > » |
     * - characters. The first pattern with a non-blank capture wins.
     */
    private static String extractPrivateMessageContent(String candidate, String normalizedOpponent, String normalizedLocalName) {
        // With no local name known, only "you" and "me" count as the receiver.
        String localTargetPattern = normalizedLocalName.isEmpty() ? "(?:you|me)" : "(?:you|me|" + Pattern.quote(normalizedLocalName) + ")";
        String opponentPattern = Pattern.quote(normalizedOpponent);
        String separatorPattern = "\\s*(?:->|=>|»|>|\\s)\\s*";
        String trailingContentPattern = "\\s*[\\]):>»|-]*\\s*(.+)";
        String[] privateMessagePatterns = {
                "^(?:msg|message|pm|dm)\\s+from\\s+" + opponentPattern + trailingContentPattern,
                "^" + opponentPattern + separatorPattern + "(?:to\\s+)?" + localTargetPattern + trailingContentPattern,
                "^" + localTargetPattern + separatorPattern + "(?:from\\s+)?" + opponentPattern + trailingContentPattern,
                "^(?:from\\s+)?" + opponentPattern + "\\s+(?:whisper|whispers|whispered|msg|msgs|message|messages|tell|tells|replied|reply|r)\\b(?:\\s+(?:to\\s+)?" + localTargetPattern + ")?" + trailingContentPattern,
                "^" + opponentPattern + "\\s*[:>»|]" + trailingContentPattern
        };

        for (String pattern : privateMessagePatterns) {
            Matcher matcher = Pattern.compile(pattern).matcher(candidate);
            if (!matcher.find()) {
                continue;
            }

            String content = matcher.group(1);
            if (content != null) {
                String trimmed = content.trim();
                if (!trimmed.isEmpty()) {
                    return trimmed;
                }
            }
        }

        return null;
    }

    /**
     * Angle brackets become spaces so "<foe>" reads as "foe". The opponent must be the first word,
     * or follow one or two words accepted by isNonSenderLeadToken: "vip foe" and "chat vip foe"
     * pass, "hello foe" fails.
     */
    private static boolean prefixLooksLikeSender(String prefix, String normalizedOpponent) {
        if (prefix == null || prefix.isEmpty()) {
            return false;
        }

        String cleaned = prefix.replace("<", " ").replace(">", " ").trim();
        String[] tokens = cleaned.split("\\s+");
        int first = firstNonEmptyTokenIndex(tokens);
        if (first < 0) {
            return false;
        }

        if (normalizedOpponent.equals(tokens[first])) {
            return true;
        }

        // Up to two leading channel or rank tokens may precede the sender name
        int second = nextNonEmptyTokenIndex(tokens, first + 1);
        if (second >= 0 && isNonSenderLeadToken(tokens[first]) && normalizedOpponent.equals(tokens[second])) {
            return true;
        }

        int third = second < 0 ? -1 : nextNonEmptyTokenIndex(tokens, second + 1);
        return third >= 0
                && isNonSenderLeadToken(tokens[first])
                && isNonSenderLeadToken(tokens[second])
                && normalizedOpponent.equals(tokens[third]);
    }

    /**
     * The prefix must contain the opponent and some direct-message keyword, and must also start in
     * one of the fixed orders: "foe …", "from foe", "msg from foe", "me from foe", "foe to me" or
     * "msg foe to you". So "foe whispers" passes, while "hey foe whispers" does not.
     */
    private static boolean prefixLooksLikePrivateMessagePrefix(String prefix, String normalizedOpponent, String normalizedLocalName) {
        if (prefix == null || prefix.isEmpty()) {
            return false;
        }

        String[] tokens = prefix.split("\\s+");
        int first = firstNonEmptyTokenIndex(tokens);
        if (first < 0) {
            return false;
        }

        boolean hasOpponent = false;
        boolean hasReceiver = false;
        boolean hasDirectMessageKeyword = false;
        for (String token : tokens) {
            if (token.isEmpty()) {
                continue;
            }

            if (normalizedOpponent.equals(token)) {
                hasOpponent = true;
            }

            if (token.equals("you") || token.equals("me")
                    || (!normalizedLocalName.isEmpty() && normalizedLocalName.equals(token))) {
                hasReceiver = true;
            }

            if (token.equals("msg")
                    || token.equals("message")
                    || token.equals("messages")
                    || token.equals("pm")
                    || token.equals("dm")
                    || token.equals("tell")
                    || token.equals("tells")
                    || token.equals("whisper")
                    || token.equals("whispers")
                    || token.equals("whispered")
                    || token.equals("reply")
                    || token.equals("replied")
                    || token.equals("from")
                    || token.equals("to")
                    || token.equals("r")) {
                hasDirectMessageKeyword = true;
            }
        }

        if (!hasOpponent || !hasDirectMessageKeyword) {
            return false;
        }

        int second = nextNonEmptyTokenIndex(tokens, first + 1);
        int third = second < 0 ? -1 : nextNonEmptyTokenIndex(tokens, second + 1);
        int fourth = third < 0 ? -1 : nextNonEmptyTokenIndex(tokens, third + 1);
        boolean startsWithOpponent = normalizedOpponent.equals(tokens[first]);
        boolean startsWithFromOpponent = second >= 0 && "from".equals(tokens[first]) && normalizedOpponent.equals(tokens[second]);
        boolean startsWithMsgFromOpponent = third >= 0
                && isDirectMessageRootToken(tokens[first])
                && "from".equals(tokens[second])
                && normalizedOpponent.equals(tokens[third]);
        boolean startsWithReceiverFromOpponent = third >= 0
                && isLocalReceiverToken(tokens[first], normalizedLocalName)
                && "from".equals(tokens[second])
                && normalizedOpponent.equals(tokens[third]);
        boolean startsWithOpponentToReceiver = third >= 0
                && normalizedOpponent.equals(tokens[first])
                && "to".equals(tokens[second])
                && isLocalReceiverToken(tokens[third], normalizedLocalName);
        boolean startsWithMsgOpponent = fourth >= 0
                && isDirectMessageRootToken(tokens[first])
                && normalizedOpponent.equals(tokens[second])
                && "to".equals(tokens[third])
                && isLocalReceiverToken(tokens[fourth], normalizedLocalName);

        return startsWithOpponent
                || startsWithFromOpponent
                || startsWithMsgFromOpponent
                || startsWithReceiverFromOpponent
                || startsWithOpponentToReceiver
                || startsWithMsgOpponent
                || (startsWithOpponent && hasReceiver);
    }

    /**
     * Splitting a string that starts with whitespace gives an empty first token, so these helpers
     * skip empty entries. They return -1 when none is left, or when the array is null or the start
     * is negative.
     */
    private static int firstNonEmptyTokenIndex(String[] tokens) {
        return nextNonEmptyTokenIndex(tokens, 0);
    }

    private static int nextNonEmptyTokenIndex(String[] tokens, int start) {
        if (tokens == null || start < 0) {
            return -1;
        }
        for (int i = start; i < tokens.length; i++) {
            if (!tokens[i].isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * These normalized sender names mark relayed messages, whose real speaker has to be read from
     * the text.
     */
    private static boolean isSystemRelaySender(String normalizedSender) {
        return "server".equals(normalizedSender) || "system".equals(normalizedSender) || "console".equals(normalizedSender);
    }

    /**
     * A narrower set than the keywords counted in prefixLooksLikePrivateMessagePrefix: only words
     * that can open a direct-message header, so "from", "to" and plural forms are not included.
     */
    private static boolean isDirectMessageRootToken(String token) {
        return "msg".equals(token)
                || "message".equals(token)
                || "pm".equals(token)
                || "dm".equals(token)
                || "tell".equals(token)
                || "whisper".equals(token)
                || "reply".equals(token)
                || "r".equals(token);
    }

    /**
     * An empty local name never matches, so without a player name only "you" and "me" count.
     */
    private static boolean isLocalReceiverToken(String token, String normalizedLocalName) {
        return token != null
                && !token.isEmpty()
                && ("you".equals(token)
                || "me".equals(token)
                || (!normalizedLocalName.isEmpty() && normalizedLocalName.equals(token)));
    }

    /**
     * Channel, rank and direct-message words that may come before the opponent's name in a sender
     * prefix, up to two of them.
     */
    private static boolean isNonSenderLeadToken(String token) {
        if (token == null || token.isEmpty()) {
            return false;
        }

        return switch (token) {
            case "from", "to", "you", "me", "chat", "global", "local", "all", "party", "guild", "faction", "staff", "trade",
                    "msg", "message", "pm", "dm", "tell", "whisper", "reply", "r",
                    "vip", "mvp", "admin", "mod", "helper", "owner", "member" -> true;
            default -> false;
        };
    }

    /**
     * Returns "" when field_1724 is null, which leaves the pattern builders with only "you" and
     * "me" as the receiver.
     */
    private static String getNormalizedLocalPlayerName() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return "";
        }
        return normalizePlayerToken(client.field_1724.method_5477().getString());
    }

    /**
     * Keyed by "opponent:word". For example, "foe:p" at 0 ms is shown and at 500 ms dropped. The
     * stored time is not updated when a repeat is dropped, so the same key at 800 ms is shown
     * again (800 > 750). A different word, such as "p" followed by "pause", always shows and
     * replaces the key.
     */
    private static boolean isDuplicatePauseNotifierEvent(String opponentUsername, String triggerWord) {
        long now = nowMs();

        String signature = opponentUsername + ":" + triggerWord;
        if (signature.equals(lastPauseNotifierSignature) && now - lastPauseNotifierAtMs <= PAUSE_NOTIFIER_DEDUP_WINDOW_MS) {
            return true;
        }

        lastPauseNotifierSignature = signature;
        lastPauseNotifierAtMs = now;
        return false;
    }

    /**
     * Strips non-letters from both ends but keeps any inside: "...p!!" gives "p", "p-a" stays as
     * it is, and "123" gives "".
     */
    private static String trimNonLetterEdges(String token) {
        if (token == null || token.isEmpty()) {
            return "";
        }

        int start = 0;
        int end = token.length();
        while (start < end && !Character.isLetter(token.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetter(token.charAt(end - 1))) {
            end--;
        }
        if (start >= end) {
            return "";
        }
        return token.substring(start, end);
    }

    /**
     * Accepts "pause" and each of its shorter prefixes down to "p".
     */
    private static boolean isPauseTriggerWord(String token) {
        return switch (token) {
            case "p", "pa", "pau", "paus", "pause" -> true;
            default -> false;
        };
    }

    /**
     * The title holds the opponent name and the subtitle "Said <word>", both in small caps, using
     * fade-in 5, stay 40 and fade-out 10 ticks.
     */
    private static void showPauseNotifierTitle(String opponentUsername, String triggerWord) {
        showTitle(
                class_2561.method_43470(toPauseFont(opponentUsername)).method_27692(class_124.field_1075),
                class_2561.method_43470(toPauseFont("Said " + triggerWord)).method_27692(class_124.field_1068),
                5,
                40,
                10,
                TitleSource.PAUSE_NOTIFIER
        );
    }

    /**
     * Lowercases each character and swaps letters a to z for their counterparts at the same index;
     * anything else, such as digits, spaces or "_", is kept. "Said p" becomes small-caps "said p".
     */
    private static String toPauseFont(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char lower = Character.toLowerCase(c);
            int index = PAUSE_FONT_LATIN.indexOf(lower);
            if (index >= 0 && index < PAUSE_FONT_SMALL_CAPS.length()) {
                builder.append(PAUSE_FONT_SMALL_CAPS.charAt(index));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * True only with the feature on and some run of the text forming a domain-like token, as
     * decided by containsDomainLikeToken.
     */
    public static boolean shouldSuppressServerIpActionBar(class_2561 text) {
        return isAntiServerIpActionBarEnabled() && text != null && containsDomainLikeToken(text.getString());
    }

    /**
     * Returns empty text in place of domain-like scoreboard text and passes everything else
     * through unchanged. The visitable variant below only inspects values that are class_2561.
     */
    public static class_2561 sanitizeServerIpScoreboardText(class_2561 text) {
        if (!isAntiServerIpActionBarEnabled() || text == null) {
            return text;
        }

        return containsDomainLikeToken(text.getString()) ? class_2561.method_43473() : text;
    }

    public static class_5348 sanitizeServerIpScoreboardVisitable(class_5348 visitable) {
        if (!isAntiServerIpActionBarEnabled() || visitable == null) {
            return visitable;
        }

        if (visitable instanceof class_2561 text && containsDomainLikeToken(text.getString())) {
            return class_2561.method_43473();
        }

        return visitable;
    }

    /**
     * Non-overlay messages always pass. A domain-like overlay is blocked, which leaves the action
     * bar source as it was. Any other overlay passes and marks the action bar as taken by the
     * server.
     */
    private static boolean shouldAllowIncomingGameMessage(class_2561 message, boolean overlay) {
        if (!overlay) {
            return true;
        }

        if (shouldSuppressServerIpActionBar(message)) {
            return false;
        }

        onServerOverlayMessageDisplayed();
        return true;
    }

    private static boolean isAntiServerIpActionBarEnabled() {
        Config config = ConfigManager.get();
        return ConfigManager.isEnabledGlobal()
                && config != null
                && config.cpvpUtils != null
                && config.cpvpUtils.antiServerActionBarIpEnabled;
    }

    /**
     * After NFKC folding, scans maximal runs of name characters and dot-like characters. Each run
     * is tested when a different character ends it, and the final run is tested at the end. "join
     * play.example.net now" finds "play.example.net" and returns true; "version 1.5" does not,
     * because "1.5" has no letter.
     */
    private static boolean containsDomainLikeToken(String message) {
        if (message == null || message.isEmpty()) {
            return false;
        }

        String normalized = Normalizer.normalize(message, Normalizer.Form.NFKC);
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < normalized.length(); i++) {
            char c = normalized.charAt(i);
            if (isDomainTokenCharacter(c) || isDotLikeCharacter(c)) {
                token.append(c);
                continue;
            }

            if (isSuppressibleDomainToken(token)) {
                return true;
            }
            // Resetting here also makes a token from a separator-only run start fresh with the
            // next character.
            token.setLength(0);
        }

        return isSuppressibleDomainToken(token);
    }

    /**
     * Dot-like characters at both ends are trimmed first, and the rest needs at least 3
     * characters. Segments between dots must be non-empty, there must be at least one dot and one
     * letter, and the token must end in a segment. So "a..b" fails, "...x.y" passes as "x.y", and
     * "v1.2" passes.
     */
    private static boolean isSuppressibleDomainToken(CharSequence token) {
        if (token == null || token.length() < 3) {
            return false;
        }

        int start = 0;
        int end = token.length();
        while (start < end && isDotLikeCharacter(token.charAt(start))) {
            start++;
        }
        while (end > start && isDotLikeCharacter(token.charAt(end - 1))) {
            end--;
        }

        if (end - start < 3) {
            return false;
        }

        // Dot-separated, non-empty segments with at least one letter
        boolean hasLetter = false;
        boolean hasDot = false;
        boolean inSegment = false;
        for (int i = start; i < end; i++) {
            char c = token.charAt(i);
            if (isDotLikeCharacter(c)) {
                if (!inSegment) {
                    return false;
                }
                hasDot = true;
                inSegment = false;
                continue;
            }

            if (!isDomainTokenCharacter(c)) {
                return false;
            }
            if (Character.isLetter(c)) {
                hasLetter = true;
            }
            inSegment = true;
        }

        return hasDot && hasLetter && inSegment;
    }

    private static boolean isDomainTokenCharacter(char c) {
        return Character.isLetterOrDigit(c) || c == '-' || c == '_';
    }

    /**
     * Counts the ASCII period and a fixed set of Unicode dot and full-stop look-alikes as
     * separators, so a domain written with substitute dots is still caught.
     */
    private static boolean isDotLikeCharacter(char c) {
        return c == '.' || c == '\u00b7' || c == '\u2024' || c == '\u2027' || c == '\u2219' || c == '\u22c5'
                || c == '\u30fb' || c == '\u3002' || c == '\ufe52' || c == '\uff0e' || c == '\uff61';
    }

    /**
     * Expiry is also checked here at render time, so the scoreboard disappears when time runs out
     * even between ticks.
     */
    public static boolean shouldRenderFakeCombatScoreboard() {
        if (!isFakeVPlusCombatScoreboardEnabled() || !fakeCombatScoreboardActive) {
            return false;
        }

        long now = nowMs();
        if (now >= fakeCombatScoreboardEndsAtMs) {
            resetFakeCombatScoreboardTracking();
            return false;
        }

        return true;
    }

    /**
     * Returns null when nothing should show, otherwise rewrites the rows with the rounded-up
     * seconds left and returns the shared objective. An end 12300 ms away shows 13.
     */
    public static class_266 getFakeCombatScoreboardObjective() {
        if (!shouldRenderFakeCombatScoreboard()) {
            return null;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            resetFakeCombatScoreboardTracking();
            return null;
        }

        int secondsLeft = getCombatSecondsLeft(nowMs());
        if (secondsLeft <= 0) {
            resetFakeCombatScoreboardTracking();
            return null;
        }

        updateFakeCombatScoreboardEntries(secondsLeft);
        return FAKE_COMBAT_OBJECTIVE;
    }

    /**
     * The true argument lets each row's score entry be created if it is missing. Score and display
     * text are set again on every call.
     */
    private static void updateFakeCombatScoreboardEntries(int secondsLeft) {
        class_2561[] rows = createFakeCombatRows(secondsLeft);
        for (int i = 0; i < rows.length; i++) {
            class_9014 scoreAccess = FAKE_COMBAT_SCOREBOARD.method_55425(FAKE_COMBAT_SCORE_HOLDERS[i], FAKE_COMBAT_OBJECTIVE, true);
            scoreAccess.method_55410(FAKE_COMBAT_LINE_SCORES[i]);
            scoreAccess.method_55411(rows[i]);
        }
    }

    private static class_2561[] createFakeCombatRows(int secondsLeft) {
        return new class_2561[]{
                class_2561.method_43470(FAKE_COMBAT_DIVIDER_SPACES)
                        .method_27695(class_124.field_1080, class_124.field_1067, class_124.field_1055),
                class_2561.method_43470("YOU ARE IN COMBAT")
                        .method_27695(class_124.field_1061, class_124.field_1067),
                class_2561.method_43473()
                        .method_10852(class_2561.method_43470("TIME LEFT: ")
                                .method_27695(class_124.field_1075, class_124.field_1067))
                        .method_10852(class_2561.method_43470(String.valueOf(secondsLeft))
                                .method_27695(class_124.field_1076, class_124.field_1067)),
                class_2561.method_43470("YOU CAN NOT TELEPORT")
                        .method_27695(class_124.field_1075, class_124.field_1067),
                class_2561.method_43470("DO NOT LOG OUT")
                        .method_27695(class_124.field_1061, class_124.field_1067)
        };
    }

    /**
     * Only damage to class_1657 entities is recorded, and a newer hit replaces the older credit
     * for that victim.
     */
    private static void trackPlayerDamageCredit(class_310 client, int damagedEntityId, int directSourceId, int causeSourceId, long now) {
        if (!(client.field_1687.method_8469(damagedEntityId) instanceof class_1657)) {
            return;
        }

        int attackerId = resolveAttackingPlayerId(client, damagedEntityId, directSourceId, causeSourceId);
        if (attackerId == Integer.MIN_VALUE) {
            return;
        }

        lastPlayerDamageCredits.put(damagedEntityId, new PlayerDamageCredit(attackerId, now));
    }

    /**
     * The direct source is preferred, then the cause source, and a player is never credited for
     * hurting themselves. A non-player direct source such as a projectile falls through to the
     * cause. Integer.MIN_VALUE means no player attacker.
     */
    private static int resolveAttackingPlayerId(class_310 client, int damagedEntityId, int directSourceId, int causeSourceId) {
        if (isPlayerEntityById(client, directSourceId) && directSourceId != damagedEntityId) {
            return directSourceId;
        }
        if (isPlayerEntityById(client, causeSourceId) && causeSourceId != damagedEntityId) {
            return causeSourceId;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Negative ids are rejected before the entity lookup.
     */
    private static boolean isPlayerEntityById(class_310 client, int entityId) {
        return entityId >= 0
                && client.field_1687 != null
                && client.field_1687.method_8469(entityId) instanceof class_1657;
    }

    /**
     * True only when the popped player has a credit at most 2.5 s old and its attacker id equals
     * the local player's.
     */
    private static boolean isTotemPopCreditedToLocalPlayer(int poppedPlayerEntityId, long now) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return false;
        }

        PlayerDamageCredit credit = lastPlayerDamageCredits.get(poppedPlayerEntityId);
        if (credit == null) {
            return false;
        }

        if (now - credit.hitAtMs > TOTEM_POP_SELF_CREDIT_WINDOW_MS) {
            return false;
        }

        return credit.attackerEntityId == client.field_1724.method_5628();
    }

    /**
     * With the feature off or no field_1724, combat display is dropped. A rise in field_6235 since
     * the last tick counts as damage taken: running combat is extended, and new combat starts only
     * when method_6065 gives another class_1657. The stored value is updated every tick so one hit
     * is counted once.
     */
    private static void handleFakeCombatScoreboardTick(long now) {
        if (!isFakeVPlusCombatScoreboardEnabled()) {
            resetFakeCombatScoreboardTracking();
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            resetFakeCombatScoreboardTracking();
            return;
        }

        // A rising hurt time means the local player just took damage
        int hurtTime = client.field_1724.field_6235;
        if (hurtTime > lastLocalHurtTime) {
            if (fakeCombatScoreboardActive) {
                refreshFakeCombatScoreboard(now);
            } else if (client.field_1724.method_6065() instanceof class_1657 attacker && attacker != client.field_1724) {
                startOrRefreshFakeCombatScoreboard(now);
            }
        }
        lastLocalHurtTime = hurtTime;

        pruneOldRecentlyDamagedPlayers(now);

        if (fakeCombatScoreboardActive && now >= fakeCombatScoreboardEndsAtMs) {
            resetFakeCombatScoreboardTracking();
        }
    }

    private static boolean isOtherPlayerEntity(class_310 client, int selfId, int entityId) {
        if (client.field_1687 == null || entityId < 0 || entityId == selfId) {
            return false;
        }

        class_1297 sourceEntity = client.field_1687.method_8469(entityId);
        return sourceEntity instanceof class_1657 && sourceEntity != client.field_1724;
    }

    /**
     * Always switches combat on. refreshFakeCombatScoreboard below only pushes back the end of
     * combat that is already running.
     */
    private static void startOrRefreshFakeCombatScoreboard(long now) {
        fakeCombatScoreboardActive = true;
        fakeCombatScoreboardEndsAtMs = now + FAKE_COMBAT_DURATION_MS;
    }

    private static void refreshFakeCombatScoreboard(long now) {
        if (fakeCombatScoreboardActive) {
            fakeCombatScoreboardEndsAtMs = now + FAKE_COMBAT_DURATION_MS;
        }
    }

    /**
     * Drops victims hit more than 10 s ago, so an old hit cannot turn a later death into a
     * confirmed kill.
     */
    private static void pruneOldRecentlyDamagedPlayers(long now) {
        Iterator<Map.Entry<Integer, Long>> iterator = recentlyDamagedPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Long> entry = iterator.next();
            if (now - entry.getValue() > FAKE_COMBAT_KILL_CONFIRM_WINDOW_MS) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops credits older than 2.5 s, the same window isTotemPopCreditedToLocalPlayer applies.
     */
    private static void pruneExpiredTotemDamageCredits(long now) {
        Iterator<Map.Entry<Integer, PlayerDamageCredit>> iterator = lastPlayerDamageCredits.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, PlayerDamageCredit> entry = iterator.next();
            if (now - entry.getValue().hitAtMs > TOTEM_POP_SELF_CREDIT_WINDOW_MS) {
                iterator.remove();
            }
        }
    }

    /**
     * Rounds up: 19001 ms left gives 20, and an end already passed gives 0 or less, which callers
     * treat as expired.
     */
    private static int getCombatSecondsLeft(long now) {
        return (int) Math.ceil((fakeCombatScoreboardEndsAtMs - now) / 1000.0);
    }

    private static void resetFakeCombatScoreboardTracking() {
        fakeCombatScoreboardActive = false;
        fakeCombatScoreboardEndsAtMs = 0L;
        recentlyDamagedPlayers.clear();
    }

    /**
     * The streak text is cleared 4000 ms later unless something else has replaced it by then.
     */
    private static void showTotemStreakActionBar(class_2561 text, long now) {
        totemStreakActionBarExpiresAtMs = now + STREAK_WINDOW_MS;
        showActionBar(text, ActionBarSource.TOTEM_STREAK);
    }

    /**
     * Clears only if the streak text is still what was last put up, so countdown or server text
     * shown since is left alone.
     */
    private static void handleTotemStreakActionBarExpiration(long now) {
        if (totemStreakActionBarExpiresAtMs <= 0L || now < totemStreakActionBarExpiresAtMs) {
            return;
        }

        totemStreakActionBarExpiresAtMs = 0L;
        if (lastActionBarSource == ActionBarSource.TOTEM_STREAK) {
            showActionBar(class_2561.method_43473(), ActionBarSource.NONE);
        }
    }

    /**
     * With no field_1724 nothing is shown and the recorded source stays unchanged.
     */
    private static void showActionBar(class_2561 text, ActionBarSource source) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        client.field_1724.method_7353(text, true);
        lastActionBarSource = source;
    }

    /**
     * Sets the timings before the title and subtitle, then records which feature owns the title.
     */
    private static void showTitle(class_2561 title, class_2561 subtitle, int fadeInTicks, int stayTicks, int fadeOutTicks, TitleSource source) {
        class_310 client = class_310.method_1551();
        if (client.field_1705 == null) {
            return;
        }

        client.field_1705.method_34001(fadeInTicks, stayTicks, fadeOutTicks);
        client.field_1705.method_34004(title);
        client.field_1705.method_34002(subtitle);
        lastTitleSource = source;
    }

    /**
     * Action-bar mode first clears a leftover countdown or fight title, and title mode clears
     * leftover countdown action bar text, so switching modes mid-countdown does not leave both
     * showing.
     */
    private static void showTpaCountdownNotification(int remainingSeconds) {
        switch (getTpaCountdownDisplayType()) {
            case ACTION_BAR -> {
                clearTpaTitleIfPresent();
                showActionBar(createTpaCountdownText(remainingSeconds), ActionBarSource.TPA_COUNTDOWN);
            }
            case TITLE_SCREEN -> {
                clearTpaActionBarIfPresent();
                showTitle(createTpaCountdownTitleText(remainingSeconds), createTpaCountdownSubtitleText(), 0, 40, 0, TitleSource.TPA_COUNTDOWN);
            }
        }
    }

    /**
     * Clears the countdown first, so later ticks see no countdown, then shows the fight notice and
     * starts the dings.
     */
    private static void finishTpaCountdown(long now) {
        tpaCountdownEndsAtMs = 0L;
        lastShownTpaCountdownSecond = -1;
        showTpaFightNotification();
        startFightAlertSoundSequenceIfEnabled(now);
    }

    private static void showTpaFightNotification() {
        switch (getTpaFightNotifierDisplayType()) {
            case ACTION_BAR -> {
                clearTpaTitleIfPresent();
                // Tagged TPA_COUNTDOWN so resetTpaCountdownState and clearTpaActionBarIfPresent
                // also clear the fight text.
                showActionBar(createTpaFightText(), ActionBarSource.TPA_COUNTDOWN);
            }
            case TITLE_SCREEN -> {
                clearTpaActionBarIfPresent();
                showTitle(createTpaFightText(), class_2561.method_43473(), 0, 25, 8, TitleSource.TPA_FIGHT);
            }
        }
    }

    private static void clearTpaActionBarIfPresent() {
        if (lastActionBarSource == ActionBarSource.TPA_COUNTDOWN) {
            showActionBar(class_2561.method_43473(), ActionBarSource.NONE);
        }
    }

    private static void clearTpaTitleIfPresent() {
        if (lastTitleSource != TitleSource.TPA_COUNTDOWN && lastTitleSource != TitleSource.TPA_FIGHT) {
            return;
        }

        class_310 client = class_310.method_1551();
        if (client.field_1705 == null) {
            return;
        }

        client.field_1705.method_34003();
        lastTitleSource = TitleSource.NONE;
    }

    /**
     * Returns without touching anything when no countdown, dings or tpa visuals are active.
     * Otherwise it stops the countdown and pending dings, and with clearVisuals true also removes
     * tpa-owned action bar and title text.
     */
    private static void resetTpaCountdownState(boolean clearVisuals) {
        boolean hasTpaVisuals = lastActionBarSource == ActionBarSource.TPA_COUNTDOWN
                || lastTitleSource == TitleSource.TPA_COUNTDOWN
                || lastTitleSource == TitleSource.TPA_FIGHT;

        if (tpaCountdownEndsAtMs <= 0L && pendingFightAlertDings <= 0 && !hasTpaVisuals) {
            return;
        }

        tpaCountdownEndsAtMs = 0L;
        lastShownTpaCountdownSecond = -1;
        cancelPendingFightAlertSoundSequence();

        if (clearVisuals) {
            clearTpaActionBarIfPresent();
            clearTpaTitleIfPresent();
        }
    }

    private static void playTpaCountdownSoundIfEnabled() {
        if (!isTpaCountdownSoundEnabled()) {
            return;
        }

        playTierlistDingSound(1.35f);
    }

    /**
     * Owes three dings, with the first due now; calling handlePendingFightAlertSounds right away
     * plays it without waiting for the next tick.
     */
    private static void startFightAlertSoundSequenceIfEnabled(long now) {
        if (!isTpaFightAlertSoundEnabled()) {
            cancelPendingFightAlertSoundSequence();
            return;
        }

        pendingFightAlertDings = 3;
        nextFightAlertDingAtMs = now;
        handlePendingFightAlertSounds(now);
    }

    /**
     * The loop catches up on late ticks. Starting at t, the dings are due at t, t+175 and t+350. A
     * tick at t+200 plays the second, and a tick delayed to t+400 plays both remaining ones at
     * once. Turning the sound off midway cancels the rest.
     */
    private static void handlePendingFightAlertSounds(long now) {
        if (pendingFightAlertDings <= 0) {
            return;
        }

        if (!isTpaFightAlertSoundEnabled()) {
            cancelPendingFightAlertSoundSequence();
            return;
        }

        while (pendingFightAlertDings > 0 && now >= nextFightAlertDingAtMs) {
            playTierlistDingSound(1.0f);
            pendingFightAlertDings--;
            nextFightAlertDingAtMs += TPA_FIGHT_ALERT_DING_INTERVAL_MS;
        }

        if (pendingFightAlertDings <= 0) {
            cancelPendingFightAlertSoundSequence();
        }
    }

    private static void cancelPendingFightAlertSoundSequence() {
        pendingFightAlertDings = 0;
        nextFightAlertDingAtMs = 0L;
    }

    /**
     * Plays sound field_14793 at volume 0.9 through field_1724; the countdown uses pitch 1.35 and
     * the fight alert 1.0.
     */
    private static void playTierlistDingSound(float pitch) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return;
        }

        client.field_1724.method_5783(class_3417.field_14793.comp_349(), 0.9f, pitch);
    }

    /**
     * Builds "<n> Remaining" with the number and word in separate formatting.
     */
    private static class_2561 createTpaCountdownText(int remainingSeconds) {
        class_5250 text = class_2561.method_43473();
        text.method_10852(class_2561.method_43470(remainingSeconds + " ")
                .method_27692(class_124.field_1060));
        text.method_10852(class_2561.method_43470("Remaining")
                .method_27692(class_124.field_1068));
        return text;
    }

    private static class_2561 createTpaCountdownTitleText(int remainingSeconds) {
        return class_2561.method_43470(remainingSeconds + "")
                .method_27692(class_124.field_1060);
    }

    private static class_2561 createTpaCountdownSubtitleText() {
        return class_2561.method_43470("Remaining")
                .method_27692(class_124.field_1068);
    }

    private static class_2561 createTpaFightText() {
        return class_2561.method_43470("Fight!")
                .method_27692(class_124.field_1061);
    }

    private static class_2561 createTotemStreakStartedText(int count) {
        class_5250 text = class_2561.method_43473();
        text.method_10852(class_2561.method_43470("").method_27695(class_124.field_1065, class_124.field_1067));
        text.method_10852(class_2561.method_43470("Totem Streak Started! ").method_27695(class_124.field_1065, class_124.field_1067));
        text.method_10852(class_2561.method_43470(count + " consecutive pops").method_27692(class_124.field_1065));
        return text;
    }

    private static class_2561 createTotemStreakContinuedText(int count) {
        class_5250 text = class_2561.method_43473();
        text.method_10852(class_2561.method_43470("").method_27692(class_124.field_1065));
        text.method_10852(class_2561.method_43470("Totem Streak: ").method_27692(class_124.field_1065));
        text.method_10852(class_2561.method_43470(String.valueOf(count)).method_27692(class_124.field_1054));
        text.method_10852(class_2561.method_43470(" pops!").method_27692(class_124.field_1065));
        return text;
    }

    /**
     * Lowercases and drops every character outside a-z, 0-9 and "_", so "Steve-01!" becomes
     * "steve01".
     */
    private static String normalizePlayerToken(String token) {
        String lowered = token.toLowerCase(Locale.ROOT);
        return lowered.replaceAll("[^a-z0-9_]", "");
    }

    // Matches the name only where it is not part of a longer player name
    private static boolean containsPlayerToken(String text, String playerName) {
        if (text == null || playerName == null || playerName.isEmpty()) {
            return false;
        }

        int fromIndex = 0;
        while (true) {
            int index = text.indexOf(playerName, fromIndex);
            if (index < 0) {
                return false;
            }

            int end = index + playerName.length();
            boolean leftBoundary = index == 0 || !isPlayerNameCharacter(text.charAt(index - 1));
            boolean rightBoundary = end >= text.length() || !isPlayerNameCharacter(text.charAt(end));

            if (leftBoundary && rightBoundary) {
                return true;
            }

            // Stepping one character forward rather than past the match finds overlapping
            // occurrences, so a later bounded match is not skipped.
            fromIndex = index + 1;
        }
    }

    /**
     * The same character set that normalizePlayerToken keeps, so boundaries agree with normalized
     * names.
     */
    private static boolean isPlayerNameCharacter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_';
    }

    /**
     * Wall-clock milliseconds; every stored time and window in this class is compared against this
     * one clock.
     */
    private static long nowMs() {
        return System.currentTimeMillis();
    }
}
