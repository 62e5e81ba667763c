// Stand-in for Minecraft's class_10442 (ItemModelManager): resolves an item render state for a held stack.
package net.minecraft;

public class class_10442 {
    // updateForLivingEntity
    public void method_65597(class_10444 state, class_1799 stack, class_811 displayContext, class_1309 entity) {
        state.stack = stack == null ? class_1799.field_8037 : stack;
        state.displayContext = displayContext;
    }
}
