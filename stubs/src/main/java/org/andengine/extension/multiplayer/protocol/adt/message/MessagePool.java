// Replacement for AndEngine's multiplayer extension MessagePool (flag -> class, reused instances), written from the game's calls.
package org.andengine.extension.multiplayer.protocol.adt.message;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public class MessagePool<M extends IMessage> {
	private final Map<Short, Class<? extends M>> mClasses = new HashMap<>();
	private final Map<Short, ArrayDeque<M>> mFree = new HashMap<>();

	public synchronized void registerMessage(short pFlag, Class<? extends M> pClass) {
		mClasses.put(pFlag, pClass);
		mFree.put(pFlag, new ArrayDeque<M>());
	}

	public synchronized M obtainMessage(short pFlag) {
		ArrayDeque<M> free = mFree.get(pFlag);
		if (free == null) throw new IllegalArgumentException("No message registered for flag " + pFlag);
		M message = free.poll();
		if (message != null) return message;
		try {
			return mClasses.get(pFlag).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void recycleMessage(M pMessage) {
		ArrayDeque<M> free = mFree.get(pMessage.getFlag());
		if (free != null) free.push(pMessage);
	}
}
