// Stand-in for Minecraft's class_1007 (PlayerEntityRenderer): builds the player model, fills a player's render state
// (arms, held items, armor, skin layers, stuck arrows) and decides whether its name label shows.
package net.minecraft;

public class class_1007<T extends class_11890> extends class_922<T, class_10055, class_591> {
    private final boolean slim;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591(slim));
        this.slim = slim;
        this.armorFeature = new class_970(new class_10197());
        this.heldItemFeature = new class_5697();
    }

    @Override
    public class_2960 method_3885(class_10055 state) {
        // This stub returns a fixed default skin chosen by model width, unlike Minecraft, which
        // returns the texture of the player's own skin.
        return class_2960.method_60656(slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }

    // hasLabel: not for the local player, not for an invisible player, within 64 blocks
    @Override
    protected boolean method_74935(T entity, double squaredDistanceToCamera) {
        class_310 client = class_310.method_1551();
        boolean local = client != null && entity == client.field_1724;
        return squaredDistanceToCamera < 4096.0 && !local && !entity.method_5767();
    }

    // updateRenderState
    @Override
    public void method_62604(T entity, class_10055 state, float tickDelta) {
        super.method_62604(entity, state, tickDelta);
        state.field_53528 = entity.method_5628();
        class_1306 mainArm = entity.method_6068();
        boolean rightMain = mainArm == class_1306.field_6183;
        class_1799 mainStack = entity.method_6118(class_1304.field_6173);
        class_1799 offStack = entity.method_6118(class_1304.field_6171);
        state.field_55303 = mainArm;
        state.field_53408 = mainArm;
        state.field_63601 = rightMain ? mainStack : offStack;
        state.field_63602 = rightMain ? offStack : mainStack;
        field_55298.method_65597(state.field_55305, state.field_63601, class_811.field_4320, entity);
        field_55298.method_65597(state.field_55307, state.field_63602, class_811.field_4323, entity);
        state.field_55304 = state.field_63601.method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
        state.field_55306 = state.field_63602.method_7960() ? class_572.class_573.field_3409 : class_572.class_573.field_3410;
        state.equippedHeadStack = entity.method_6118(class_1304.field_6169);
        state.equippedChestStack = entity.method_6118(class_1304.field_6174);
        state.equippedLegsStack = entity.method_6118(class_1304.field_6172);
        state.equippedFeetStack = entity.method_6118(class_1304.field_6166);
        // This stub always clears the below-name text, unlike Minecraft, which fills it from the
        // scoreboard objective.
        state.field_53525 = null;
        int parts = entity.modelParts;
        state.field_53532 = (parts & 1) != 0;
        state.field_53544 = (parts & 2) != 0;
        state.field_53530 = (parts & 4) != 0;
        state.field_53531 = (parts & 8) != 0;
        state.field_53545 = (parts & 16) != 0;
        state.field_53546 = (parts & 32) != 0;
        state.field_53543 = (parts & 64) != 0;
        state.field_53539 = entity.method_6022();
        // This stub always sets stingers to 0, unlike Minecraft, which copies the entity's stinger
        // count.
        state.field_53540 = 0;
    }
}
