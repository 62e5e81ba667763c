// Stand-in for Minecraft's class_9014 (ScoreAccess): one holder's score in one objective, with an optional
// display text shown in place of the holder's name.
package net.minecraft;

public final class class_9014 {
    private final String holder;
    private int score;
    private class_2561 display;

    class_9014(String holder) {
        this.holder = holder;
    }

    // setScore
    public void method_55410(int score) {
        this.score = score;
    }

    // setDisplayText
    public void method_55411(class_2561 display) {
        this.display = display;
    }

    // Stand-in only: the holder's name, its score, and the text the sidebar shows for it.
    public String holder() {
        return holder;
    }

    public int score() {
        return score;
    }

    public class_2561 shownText() {
        return display != null ? display : class_2561.method_43470(holder);
    }
}
