// Stand-in for Minecraft's class_5250 (MutableText): literal content, its formattings and its siblings;
// getString() is the content followed by every sibling's string.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class class_5250 implements class_2561 {
    public final String content;
    public final List<class_124> formatting = new ArrayList<>();
    public final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Formattings are only appended to a list here; Minecraft merges each one into the text's
     * single style instead.
     */
    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content);
        copy.formatting.addAll(formatting);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(content);
        for (class_2561 sibling : siblings) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
