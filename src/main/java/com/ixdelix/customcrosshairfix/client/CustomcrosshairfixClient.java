/*
 * Client entry point; client initialisation runs no code.
 */
package com.ixdelix.customcrosshairfix.client;

import net.fabricmc.api.ClientModInitializer;

public class CustomcrosshairfixClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
	}
}
