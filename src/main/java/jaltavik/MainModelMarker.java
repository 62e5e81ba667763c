/*
 * Lets an object record and report whether it is the main model.
 */
package jaltavik;

public interface MainModelMarker {
    void tos_customization$setMainModel(boolean mainModel);

    boolean tos_customization$isMainModel();
}
