// Stand-in for Minecraft's class_9296 (ProfileComponent): a profile to look a skin up by, here a name.
package net.minecraft;

public final class class_9296 {
    final String name;

    private class_9296(String name) {
        this.name = name;
    }

    // ofDynamic(name)
    public static class_9296 method_74889(String name) {
        return new class_9296(name);
    }
}
