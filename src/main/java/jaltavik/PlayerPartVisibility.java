/*
 * Contract for objects that hold a visibility flag for each of head, torso, arms and legs, all set
 * together in one call and read back one at a time.
 */
package jaltavik;

public interface PlayerPartVisibility {
    void tos_customization$setPartsVisible(boolean head, boolean torso, boolean arms, boolean legs);

    boolean tos_customization$isHeadVisible();

    boolean tos_customization$isTorsoVisible();

    boolean tos_customization$isArmsVisible();

    boolean tos_customization$isLegsVisible();
}
