// Stand-in for Minecraft's class_266 (ScoreboardObjective): a named objective of a scoreboard, with its
// display name.
package net.minecraft;

public final class class_266 {
    private final class_269 scoreboard;
    private final String name;
    private final class_2561 displayName;

    class_266(class_269 scoreboard, String name, class_2561 displayName) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = displayName;
    }

    // getScoreboard
    public class_269 method_1117() {
        return scoreboard;
    }

    // getName
    public String method_1113() {
        return name;
    }

    // getDisplayName
    public class_2561 method_1114() {
        return displayName;
    }
}
