/*
 * Plays a user-supplied MP3 for the shield-disable sound when the cpvp option is on.
 * tryPlayCustomShieldBreak picks the alphabetically first .mp3 in a folder under the game
 * directory. That choice is cached under a lock until refreshSoundCache marks it stale. The method
 * checks that the file still opens, then decodes and plays it on a daemon thread so the caller is
 * not blocked. It returns true only once playback has been handed to that thread; otherwise it
 * returns false, so the caller knows no custom sound started.
 */
package jaltavik.feature;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Optional;
import java.util.stream.Stream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

import net.fabricmc.loader.api.FabricLoader;

import jaltavik.Config;
import jaltavik.ConfigManager;

public final class ShieldDisableSoundManager {
    private static final String FOLDER_NAME = "shielddisablesound";

    private static final Object CACHE_LOCK = new Object();
    private static Path cachedSoundFile;
    /**
     * Starts true so the first lookup scans the folder; a null file with a clean flag means the
     * last scan found no MP3.
     */
    private static boolean soundCacheDirty = true;

    private ShieldDisableSoundManager() {
    }

    /**
     * Failures such as an unwritable game directory are ignored; later lookups then simply find no
     * file.
     */
    public static void ensureShieldSoundFolderExists() {
        try {
            Files.createDirectories(getShieldSoundFolder());
        } catch (Exception ignored) {
        }
    }

    public static void refreshSoundCache() {
        synchronized (CACHE_LOCK) {
            cachedSoundFile = null;
            soundCacheDirty = true;
        }
    }

    public static boolean tryPlayCustomShieldBreak(float vanillaVolume) {
        Config config = ConfigManager.get();
        if (!ConfigManager.isEnabledGlobal() || config.cpvpUtils == null || !config.cpvpUtils.customShieldBreakSoundEnabled) {
            return false;
        }

        Optional<Path> soundFile = getSelectedMp3File();
        if (soundFile.isEmpty()) {
            return false;
        }

        // For example, a vanilla volume of 1.0 at 150 percent gives 1.5; the product is clamped to
        // the range 0 to 2.
        float configuredScale = config.cpvpUtils.customShieldBreakVolumePercent / 100.0F;
        float finalVolume = Math.max(0.0F, Math.min(2.0F, vanillaVolume * configuredScale));
        Path path = soundFile.get();
        // An unreadable file marks the cache stale, so the next shield break rescans and can pick
        // up a replaced file.
        if (!isReadableAudioFile(path)) {
            refreshSoundCache();
            return false;
        }

        Thread thread = new Thread(() -> playFile(path, finalVolume), "tos-customization-shield-disable-sound");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    private static Optional<Path> getSelectedMp3File() {
        synchronized (CACHE_LOCK) {
            if (soundCacheDirty) {
                // The folder is scanned only on the first call or after a refresh, not on every
                // shield break.
                cachedSoundFile = findFirstMp3File().orElse(null);
                soundCacheDirty = false;
            }
            return Optional.ofNullable(cachedSoundFile);
        }
    }

    private static Optional<Path> findFirstMp3File() {
        Path folder = getShieldSoundFolder();
        if (Files.notExists(folder)) {
            return Optional.empty();
        }

        try (Stream<Path> stream = Files.list(folder)) {
            // Sorting by lowercase name makes the choice independent of the order Files.list
            // yields entries.
            return stream
                .filter(Files::isRegularFile)
                .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".mp3"))
                .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                .findFirst();
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    private static void playFile(Path file, float volume) {
        try (AudioInputStream mp3Stream = AudioSystem.getAudioInputStream(file.toFile())) {
            AudioFormat base = mp3Stream.getFormat();
            // The target is 16-bit little-endian signed PCM, so the frame size is two bytes per
            // channel, for example 4 for stereo.
            AudioFormat decoded = new AudioFormat(
                AudioFormat.Encoding.PCM_SIGNED,
                base.getSampleRate(),
                16,
                base.getChannels(),
                base.getChannels() * 2,
                base.getSampleRate(),
                false
            );

            try (AudioInputStream pcmStream = AudioSystem.getAudioInputStream(decoded, mp3Stream)) {
                Clip clip = AudioSystem.getClip();
                clip.open(pcmStream);
                applyVolume(clip, volume);
                // Closing on STOP frees the line after playback ends, since this thread returns
                // right after start.
                clip.addLineListener(event -> {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                });
                clip.start();
            }
        } catch (Exception ignored) {
        }
    }

    private static boolean isReadableAudioFile(Path file) {
        try (AudioInputStream ignored = AudioSystem.getAudioInputStream(file.toFile())) {
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    private static void applyVolume(Clip clip, float volume) {
        if (!clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            return;
        }

        FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        // log10 of zero is negative infinity, so silence uses the control's minimum gain instead.
        if (volume <= 0.0F) {
            gain.setValue(gain.getMinimum());
            return;
        }

        // Converts linear amplitude to decibels: 0.5 gives about -6.02 dB and 2.0 about +6.02 dB,
        // then the result is clamped to the control's range.
        float db = (float) (20.0 * Math.log10(volume));
        if (db < gain.getMinimum()) {
            db = gain.getMinimum();
        } else if (db > gain.getMaximum()) {
            db = gain.getMaximum();
        }
        gain.setValue(db);
    }

    private static Path getShieldSoundFolder() {
        return FabricLoader.getInstance().getGameDir().resolve(FOLDER_NAME);
    }
}
