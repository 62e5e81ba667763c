/*
 * Replaces every case-insensitive occurrence of the local player's account name in a string with
 * the configured anti-alt name. replaceUsernameIfNeeded reads both names fresh on each call. It
 * returns the input unchanged when the feature is off, when either name is empty, or when the two
 * names are equal.
 */
package jaltavik.feature;

import net.minecraft.class_310;

import jaltavik.Config;
import jaltavik.ConfigManager;

public final class AntiAltTextManager {
    private AntiAltTextManager() {
    }

    public static String getReplacementName() {
        Config config = ConfigManager.get();
        if (!ConfigManager.isEnabledGlobal() || config.cpvpUtils == null || !config.cpvpUtils.antiAltEnabled) {
            return "";
        }
        String replacementName = config.cpvpUtils.antiAltClientName;
        return replacementName == null ? "" : replacementName.trim();
    }

    public static String getLocalUsername() {
        var client = class_310.method_1551();
        if (client == null || client.method_1548() == null) {
            return "";
        }
        String username = client.method_1548().method_1676();
        return username == null ? "" : username;
    }

    public static String replaceUsernameIfNeeded(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }

        String replacement = getReplacementName();
        String localUsername = getLocalUsername();
        // An empty local name must be refused here, because an empty target matches at every index
        // and the replace loop would never advance.
        if (replacement.isEmpty() || localUsername.isEmpty() || replacement.equals(localUsername)) {
            return value;
        }

        return replaceIgnoreCase(value, localUsername, replacement);
    }

    private static String replaceIgnoreCase(String input, String target, String replacement) {
        int index = indexOfIgnoreCase(input, target, 0);
        if (index < 0) {
            return input;
        }

        // The capacity leaves room for two longer replacements; the builder still grows past that
        // if there are more.
        StringBuilder builder = new StringBuilder(input.length() + Math.max(0, replacement.length() - target.length()) * 2);
        int start = 0;

        while (index >= 0) {
            builder.append(input, start, index);
            builder.append(replacement);
            // Searching resumes after the whole match, so matches never overlap: replacing 'aa' in
            // 'aaa' changes only the first two characters.
            start = index + target.length();
            index = indexOfIgnoreCase(input, target, start);
        }

        builder.append(input, start, input.length());
        return builder.toString();
    }

    /**
     * Scans the original text, since a lowercased copy can be longer (e.g. 'İ') and its indexes
     * would not fit the original.
     */
    private static int indexOfIgnoreCase(String input, String target, int from) {
        // Stops once fewer than target.length() characters remain; for example, an input of 5 and
        // a target of 3 check start indexes up to 2.
        for (int i = from; i <= input.length() - target.length(); i++) {
            if (input.regionMatches(true, i, target, 0, target.length())) {
                return i;
            }
        }
        return -1;
    }
}
