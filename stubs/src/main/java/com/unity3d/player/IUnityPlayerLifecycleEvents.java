// Stand-in for the Unity player (com.unity3d.player), which Unity ships with its engine and no
// registry serves: see UnityPlayer.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    /** The player was unloaded and its view may be dropped. */
    default void onUnityPlayerUnloaded() {
    }

    /** The player quit (destroy). */
    default void onUnityPlayerQuitted() {
    }
}
