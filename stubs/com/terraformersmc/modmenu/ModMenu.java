// Stand-in for Mod Menu itself: the "Configure" button of a mod's entry, which opens the screen built by the
// mod's "modmenu" entrypoint.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_437;

public final class ModMenu {
    private ModMenu() {
    }

    public static class_437 openConfigScreen(String modId, class_437 parent) {
        for (ModMenuApi api : FabricLoaderImpl.INSTANCE.getEntrypoints(modId, "modmenu", ModMenuApi.class)) {
            return api.getModConfigScreenFactory().create(parent);
        }
        return null;
    }
}
