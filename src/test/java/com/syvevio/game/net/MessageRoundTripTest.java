/*
 * Builds a real loopback link inside one test: a free port is found, Registry listens on it and
 * ClientConnection connects to it. Each listed class is registered under its own flag, as a client
 * message on the server or a server message on the client, and every handler adds to one queue.
 * Once the server reports a joined client, each class is filled by reflection, sent in its
 * direction and awaited before the next is sent. Waiting loops idle Robolectric's main looper so
 * work posted to it runs.
 */
package com.syvevio.game.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.net.message.*;
import com.syvevio.game.mop.network.message.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.client.connector.SocketConnectionServerConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each of the 30 messages goes between Registry and ClientConnection on loopback and arrives with the same bytes. */
@RunWith(RobolectricTestRunner.class)
public class MessageRoundTripTest {
	/**
	 * Same-named classes from the two message packages are written fully qualified because both
	 * packages are wildcard-imported, which would make the short names ambiguous.
	 */
	private static final Class<?>[] MESSAGES = { EnableMessage.class, FlagMessage.class, LabelMessage.class, ObjectMessage.class,
			StateMessage.class, ToggleMessage.class, TransformMessage.class, ValueMessage.class, VectorMessage.class,
			com.syvevio.game.mop.net.message.CaptionDataMessage.class, com.syvevio.game.mop.net.message.FloatValueMessage.class,
			com.syvevio.game.mop.net.message.RectMessage.class, com.syvevio.game.mop.net.message.ScaleMessage.class,
			com.syvevio.game.mop.net.message.TextPositionMessage.class, com.syvevio.game.mop.net.message.VisibilityMessage.class,
			BooleanValueMessage.class, CountedToggleMessage.class, EnabledMessage.class, LabelCountMessage.class, ObjectSpawnMessage.class,
			PositionMessage.class, StatusMessage.class, UnitMoveMessage.class, VelocityMessage.class,
			com.syvevio.game.mop.network.message.CaptionDataMessage.class, com.syvevio.game.mop.network.message.FloatValueMessage.class,
			com.syvevio.game.mop.network.message.RectMessage.class, com.syvevio.game.mop.network.message.ScaleMessage.class,
			com.syvevio.game.mop.network.message.TextPositionMessage.class, com.syvevio.game.mop.network.message.VisibilityMessage.class };
	/**
	 * One queue serves every handler on both sides; it works because each message is sent and
	 * awaited before the next, so whatever is polled belongs to the last send.
	 */
	private final LinkedBlockingQueue<IMessage> received = new LinkedBlockingQueue<>();

	@Test
	public void everyMessageCrossesLoopback() throws Exception {
		int port;
		// Port 0 asks the system for a free port, which is read and released so Registry can bind
		// it.
		try (ServerSocket probe = new ServerSocket(0)) {
			port = probe.getLocalPort();
		}
		Quiet quiet = new Quiet();
		// One Quiet object is the listener for the server, the client connector and
		// ClientConnection; the server is started first so a listening socket exists when the
		// client connects.
		Registry.init(port, quiet);
		Registry.getInstance().start();
		ClientConnection.connect("127.0.0.1", port, quiet, quiet);
		for (Class<?> type : MESSAGES) {
			// The flag comes from a throwaway default instance, so every listed class needs a
			// no-argument constructor.
			short flag = ((IMessage) type.getDeclaredConstructor().newInstance()).getFlag();
			// Classes implementing IClientMessage are handled on the server; all others are taken
			// as server messages and handled on the client.
			if (IClientMessage.class.isAssignableFrom(type)) {
				Registry.getInstance().registerClientMessage(flag, type.asSubclass(IClientMessage.class), (c, m) -> received.add(m));
			} else {
				ClientConnection.getInstance().registerServerMessage(flag, type.asSubclass(IServerMessage.class), (c, m) -> received.add(m));
			}
		}
		ClientConnection.getInstance().getConnection().start();
		// A broadcast reaches only the clients the server has taken in.
		for (int i = 0; i < 500 && !quiet.joined; i++) {
			// Each pass runs pending main-looper work, then sleeps 10 ms; 500 passes cap the wait
			// near five seconds, and the test goes on even if joined never turns true.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		for (Class<?> type : MESSAGES) {
			IMessage sent = filled(type);
			// Client messages travel client to server; server messages are broadcast to every
			// joined client, here only this one.
			if (sent instanceof IClientMessage) {
				ClientConnection.getInstance().sendClientMessage((IClientMessage) sent);
			} else {
				Registry.getInstance().sendBroadcastServerMessage((IServerMessage) sent);
			}
			assertArrives(sent);
		}
		ClientConnection.reset();
		Registry.reset();
	}

	private void assertArrives(IMessage sent) throws Exception {
		IMessage got = null;
		// Up to 500 polls of 10 ms each, about five seconds, with the main looper idled before
		// each poll so a delivery made through posted work is still seen.
		for (int i = 0; i < 500 && got == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			got = received.poll(10, TimeUnit.MILLISECONDS);
		}
		// The class name is the failure text, so a lost message names its type.
		assertNotNull(sent.getClass().getName(), got);
		assertEquals(sent.getClass(), got.getClass());
		// Comparing bytes from write() needs no equals() on the message classes.
		assertArrayEquals(sent.getClass().getName(), bytes(sent), bytes(got));
	}

	/** Every field gets its own value, so a field read into another's place shows in the bytes. */
	private static IMessage filled(Class<?> type) throws Exception {
		IMessage message = (IMessage) type.getDeclaredConstructor().newInstance();
		// n starts at 3 and is raised before use, so the first instance field gets 4: int 28,
		// float 6.0, boolean true, String "s4"; the next gets 5: 35, 7.5, false, "s5".
		int n = 3;
		// Only fields declared on the concrete class are set; inherited fields keep their
		// constructed values, and static ones are skipped without using up a value of n.
		for (Field f : message.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			n++;
			if (f.getType() == int.class) f.setInt(message, n * 7);
			else if (f.getType() == float.class) f.setFloat(message, n * 1.5f);
			else if (f.getType() == boolean.class) f.setBoolean(message, n % 2 == 0);
			else if (f.getType() == String.class) f.set(message, "s" + n);
			else if (f.getType() == Hero.class) f.set(message, Hero.forId(Hero.BASIC_ID));
		}
		return message;
	}

	/**
	 * One object for all three listener interfaces; only the start of a server-side client
	 * connector matters, marking that the server has taken in a client.
	 */
	private static class Quiet implements SocketConnectionClientConnector.ISocketConnectionClientConnectorListener, SocketConnectionServerConnector.ISocketConnectionServerConnectorListener, ClientConnection.Listener {
		boolean joined;
		public void onStarted(ClientConnector<SocketConnection> c) { joined = true; }
		public void onTerminated(ClientConnector<SocketConnection> c) {}
		public void onStarted(ServerConnector<SocketConnection> c) {}
		public void onTerminated(ServerConnector<SocketConnection> c) {}
		public void onConnected() {}
		public void onDisconnected() {}
	}

	/**
	 * Bytes come from the message's own write(), so a write that throws fails the test.
	 */
	private static byte[] bytes(IMessage message) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		message.write(new DataOutputStream(out));
		return out.toByteArray();
	}
}
