/*
 * Hands Mod Menu a factory that builds this mod's config screen through ConfigManager, on top of
 * the given parent screen.
 */
package jaltavik;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> ConfigManager.createConfigScreen(parent);
    }
}
