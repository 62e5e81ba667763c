// Stand-in for Minecraft's class_2767 (PlaySoundS2CPacket): a sound the server plays at a position.
package net.minecraft;

public final class class_2767 {
    private final class_6880<class_3414> sound;
    private final float volume;
    final float pitch;

    public class_2767(class_6880<class_3414> sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    // getSound
    public class_6880<class_3414> method_11894() {
        return sound;
    }

    // getVolume
    public float method_11891() {
        return volume;
    }
}
