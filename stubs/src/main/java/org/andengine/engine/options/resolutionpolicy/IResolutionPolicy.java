// Stand-in for AndEngine GLES2's IResolutionPolicy: plain; written from the game's calls.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
