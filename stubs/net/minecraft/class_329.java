// Stand-in for Minecraft's class_329 (InGameHud): keeps the action bar, the title, subtitle and their times,
// and the chat lines; a frame draws them, and the sidebar of the world's scoreboard, through the text renderer.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_329 {
    private final class_310 client;
    public class_2561 actionBar;
    public class_2561 title;
    public class_2561 subtitle;
    public int titleFadeIn;
    public int titleStay;
    public int titleFadeOut;
    public final List<class_2561> chatLines = new ArrayList<>();
    // What the last frame drew for the sidebar (as the text renderer got it); null / empty when none.
    public String sidebarTitle;
    public final List<String> sidebarLines = new ArrayList<>();

    public class_329(class_310 client) {
        this.client = client;
    }

    // setOverlayMessage
    public void method_1758(class_2561 message, boolean tinted) {
        actionBar = message;
    }

    // setTitleTicks
    public void method_34001(int fadeIn, int stay, int fadeOut) {
        titleFadeIn = fadeIn;
        titleStay = stay;
        titleFadeOut = fadeOut;
    }

    // setSubtitle
    public void method_34002(class_2561 subtitle) {
        this.subtitle = subtitle;
    }

    // clearTitle
    public void method_34003() {
        title = null;
        subtitle = null;
    }

    // setTitle
    public void method_34004(class_2561 title) {
        this.title = title;
    }

    // render: one frame of the HUD
    public void method_1753() {
        class_327 text = client.field_1772;
        for (int i = 0; i < chatLines.size(); i++) {
            text.method_30882(chatLines.get(i), 2, 200 - 9 * (chatLines.size() - i), -1, true, 0);
        }
        if (actionBar != null) {
            text.method_30882(actionBar, 160, 180, -1, true, 0);
        }
        if (title != null) {
            text.method_30882(title, 160, 80, -1, true, 0);
        }
        if (subtitle != null) {
            text.method_30882(subtitle, 160, 100, -1, true, 0);
        }
        method_55440();
    }

    // renderScoreboardSidebar (an intermediary-style name of the stand-in's own): the objective the sidebar
    // shows is the one in the sidebar slot of the world's scoreboard.
    private void method_55440() {
        sidebarTitle = null;
        sidebarLines.clear();
        if (client.field_1687 == null) {
            return;
        }
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 objective = scoreboard.method_1189(class_269.SIDEBAR_SLOT);
        if (objective != null) {
            method_1757(objective);
        }
    }

    // renderScoreboardSidebar(objective): the scores of the objective's own scoreboard, up to 15 lines highest
    // first (ties by name), as wide as the widest line or the title, against the right edge of the 320 pixel
    // wide screen; the title centred above them.
    private void method_1757(class_266 objective) {
        class_327 text = client.field_1772;
        List<class_9014> scores = objective.method_1117().scoresOf(objective);
        scores.sort(Comparator.comparingInt(class_9014::score).reversed().thenComparing(class_9014::holder));
        if (scores.size() > 15) {
            scores = scores.subList(0, 15);
        }
        class_2561 title = objective.method_1114();
        int titleWidth = text.method_27525(title);
        int width = titleWidth;
        for (class_9014 score : scores) {
            width = Math.max(width, text.method_27525(score.shownText()));
        }
        int left = 320 - 3 - width;
        int top = 120 - scores.size() * 9;
        text.method_30882(title, left + (width - titleWidth) / 2, top - 9, -1, false, 0);
        sidebarTitle = lastDrawn(text);
        for (int i = 0; i < scores.size(); i++) {
            text.method_30882(scores.get(i).shownText(), left, top + i * 9, -1, false, 0);
            sidebarLines.add(lastDrawn(text));
        }
    }

    private static String lastDrawn(class_327 text) {
        return text.drawn.get(text.drawn.size() - 1).text();
    }
}
