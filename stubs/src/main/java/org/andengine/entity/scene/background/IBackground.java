// Stand-in for AndEngine GLES2's IBackground: plain, non-rendering; written from the game's calls.
package org.andengine.entity.scene.background;

public interface IBackground {
}
