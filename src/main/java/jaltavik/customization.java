/*
 * Client entry point that loads the config, makes sure the shield sound folder exists, calls
 * CpvpMiscManager.init and then logs that loading finished.
 */
package jaltavik;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jaltavik.feature.CpvpMiscManager;
import jaltavik.feature.ShieldDisableSoundManager;

public class customization implements ClientModInitializer {

	public static final String MOD_ID = "tostraights-customization";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {

    ConfigManager.load();
    ShieldDisableSoundManager.ensureShieldSoundFolderExists();
    CpvpMiscManager.init();
    LOGGER.info("Loaded config.");
}
}
