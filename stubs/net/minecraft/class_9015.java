// Stand-in for Minecraft's class_9015 (ScoreHolder): who holds a score, known by its name.
package net.minecraft;

public interface class_9015 {
    // getNameForScoreboard
    String method_5820();

    // fromName
    static class_9015 method_55422(String name) {
        return () -> name;
    }
}
