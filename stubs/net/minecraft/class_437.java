// Stand-in for Minecraft's class_437 (Screen): a titled screen; the config screen is one.
package net.minecraft;

public abstract class class_437 {
    public final class_2561 field_22785;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }
}
