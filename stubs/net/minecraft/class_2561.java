// Stand-in for Minecraft's class_2561 (Text): a text made of a literal content and appended siblings.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    class_5250 method_27661();
}
