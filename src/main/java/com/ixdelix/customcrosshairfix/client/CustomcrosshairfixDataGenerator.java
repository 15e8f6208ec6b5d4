/*
 * Data-generation entry point that creates one pack and adds no providers to it, so it produces no
 * generated data.
 */
package com.ixdelix.customcrosshairfix.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class CustomcrosshairfixDataGenerator implements DataGeneratorEntrypoint {

	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		fabricDataGenerator.createPack();
	}
}
