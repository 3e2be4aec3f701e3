/*
 * Runnable that, when run, shows the shop's purchase-failure alert with the given message.
 */
package com.syvevio.game.mop.captain.equip;

class PurchaseFailureTask implements Runnable {
	private final String message;
	
	final ShopView owner;
	
	PurchaseFailureTask(ShopView owner, final String msg) {
		this.owner = owner;
		this.message = msg;
	}
	
	@Override
	public void run() {
		owner.showAlert("Failed to purchase the pack!", message);
	}

}
