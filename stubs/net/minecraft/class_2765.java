// Stand-in for Minecraft's class_2765 (PlaySoundFromEntityS2CPacket): a sound the server plays at an entity.
package net.minecraft;

public final class class_2765 {
    private final class_6880<class_3414> sound;
    private final float volume;
    final float pitch;

    public class_2765(class_6880<class_3414> sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    // getSound
    public class_6880<class_3414> method_11882() {
        return sound;
    }

    // getVolume
    public float method_11885() {
        return volume;
    }
}
