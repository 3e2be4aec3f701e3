package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.net.message.VisibilityMessage;
import com.syvevio.game.mop.network.message.CaptionDataMessage;
import com.syvevio.game.mop.network.message.EnabledMessage;
import com.syvevio.game.mop.network.message.VelocityMessage;
import com.syvevio.game.net.ClientConnection;
import com.syvevio.game.net.MessagePool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.SocketServerDiscoveryClient;
import org.andengine.extension.multiplayer.protocol.client.connector.ServerConnector;
import org.andengine.extension.multiplayer.protocol.client.connector.SocketConnectionServerConnector;
import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData.DefaultDiscoveryData;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game hosts; a client on loopback finds it, trades captains, readies, and the battle mirrors its moves. */
@RunWith(RobolectricTestRunner.class)
public class LanTest {
	private final LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();

	/** The map, then choose_play and the dialog's button: positive Client, neutral Server, negative AI. */
	static GGMOP choose(int button) {
		GGMOP game = Play.toMainMenu();
		ProfileTest.create(game, 0, "Host");
		Play.idle(5);
		Play.tap(game, 480, 480);
		Play.tap(game, 700, 40);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		Play.idle(1);
		return game;
	}

	/** The next thing of that type the client got (others are passed over). */
	private <T> T next(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Play.idle(0.1f);
			for (Object o; (o = got.poll(10, TimeUnit.MILLISECONDS)) != null;) {
				if (type.isInstance(o)) {
					return type.cast(o);
				}
			}
		}
		return null;
	}

	private void send(IClientMessage m) throws Exception {
		ClientConnection.getInstance().sendClientMessage(m);
		// The host reads it on its own thread and applies it on the main looper: real time passes with the clock.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			Play.idle(0.1f);
		}
	}

	@Test
	public void hostMeetsClientAndMirrorsIt() throws Exception {
		GGMOP game = choose(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(1, GameSettings.connectionMode);
		new SocketServerDiscoveryClient<>(new byte[] { 127, 0, 0, 1 }, 4445, 4446, DefaultDiscoveryData.class,
				new SocketServerDiscoveryClient.ISocketServerDiscoveryClientListener<DefaultDiscoveryData>() {
					public void onDiscovery(SocketServerDiscoveryClient<DefaultDiscoveryData> c, DefaultDiscoveryData d) { got.add(d); }
					public void onTimeout(SocketServerDiscoveryClient<DefaultDiscoveryData> c, java.net.SocketTimeoutException e) {}
					public void onException(SocketServerDiscoveryClient<DefaultDiscoveryData> c, Throwable t) {}
				}).discoverAsync();
		DefaultDiscoveryData found = next(DefaultDiscoveryData.class);
		assertEquals("HOST 4444", found.getNameServer() + " " + found.getServerPort());

		ClientConnection.connect("127.0.0.1", 4444, new SocketConnectionServerConnector.ISocketConnectionServerConnectorListener() {
			public void onStarted(ServerConnector<SocketConnection> c) {}
			public void onTerminated(ServerConnector<SocketConnection> c) {}
		}, new ClickCallbackNoOp(null));
		for (short flag : new short[] { 1, 2, 3, 5, 8, 10, 12, 13, 14, 15, 16, 17, 18, 100, 101 }) {
			Class<? extends IServerMessage> type = MessagePool.getInstance().obtain(flag).getClass().asSubclass(IServerMessage.class);
			ClientConnection.getInstance().registerServerMessage(flag, type, (c, m) -> got.add(m));
		}
		ClientConnection.getInstance().getConnection().start();
		CaptionDataMessage caption = new CaptionDataMessage();
		caption.setCaptionData(Hero.forId(Hero.BASIC_ID));
		send(caption);
		// The host keeps the client's captain, answers with its own and opens the lobby.
		Hero host = FleetManager.getInstance().getActiveStage();
		Hero answer = next(com.syvevio.game.mop.net.message.CaptionDataMessage.class).getCaption();
		assertEquals(host.getHeroId() + " " + host.getXp(), answer.getHeroId() + " " + answer.getXp());
		assertEquals(Hero.BASIC_ID, FleetManager.getInstance().getStage().getHeroId());
		assertEquals("MainScene MapScene ReadyScene", Play.chain(game));

		// BATTLE works once the client is ready; both sides load the battle.
		EnabledMessage ready = new EnabledMessage();
		ready.update(0, false);
		send(ready);
		Play.tap(game, 480, 515);
		VisibilityMessage start = next(VisibilityMessage.class);
		assertEquals("1 true", start.getObjectId() + " " + start.getVisible());
		Play.idle(3);
		assertEquals("MainScene", Play.chain(game));

		// The client's move places the host's mirror of it.
		VelocityMessage move = new VelocityMessage();
		move.update(-1000, 700, 410);
		send(move);
		assertEquals(700, HealthBarManager.getInstance().getSecondaryTarget().getX(), 0);
		ClientConnection.reset();
		com.syvevio.game.net.Registry.reset();
	}

	@Test
	public void aiPlaysSolo() {
		GGMOP game = choose(AlertDialog.BUTTON_NEGATIVE);
		Play.tap(game, 861, 590);
		Play.idle(5);
		assertEquals("MainScene 0", Play.chain(game) + " " + GameSettings.connectionMode);
		// The enemy is the selected stage's vessel, not a peer's captain.
		assertEquals(FleetManager.getInstance().getActiveStage().getBuild().getCurrent().getVessel(), HealthBarManager.getInstance().getSecondaryTarget().getData());
	}
}
