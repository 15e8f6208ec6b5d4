/*
 * Common mod entry point; its initialiser does nothing.
 */
package com.ixdelix.customcrosshairfix;

import net.fabricmc.api.ModInitializer;

public class Customcrosshairfix implements ModInitializer {

	@Override
	public void onInitialize() {
	}
}
