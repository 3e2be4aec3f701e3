/*
 * Wraps one AndEngine message pool in a shared instance: register binds a flag to a message class,
 * obtain hands out a message for that flag, and release returns it to the pool. obtainMessage and
 * create call obtain; recycle and recycleMessage call release.
 */
package com.syvevio.game.net;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

/**
 * Pool of outgoing messages by flag. The game calls each operation under three names.
 */
public class MessagePool {
	private static final MessagePool instance = new MessagePool();
	private final org.andengine.extension.multiplayer.protocol.adt.message.MessagePool<IMessage> pool = new org.andengine.extension.multiplayer.protocol.adt.message.MessagePool<IMessage>();

	public static MessagePool getInstance() {
		return instance;
	}

	public void register(short flag, Class<? extends IMessage> messageClass) {
		pool.registerMessage(flag, messageClass);
	}

	public IMessage obtain(short flag) {
		return pool.obtainMessage(flag);
	}

	public IMessage obtainMessage(short flag) {
		return obtain(flag);
	}

	public IMessage create(short flag) {
		return obtain(flag);
	}

	public void release(IMessage message) {
		// A recycled message may be handed out again by a later obtain.
		pool.recycleMessage(message);
	}

	public void recycle(IMessage message) {
		release(message);
	}

	public void recycleMessage(IMessage message) {
		release(message);
	}
}
