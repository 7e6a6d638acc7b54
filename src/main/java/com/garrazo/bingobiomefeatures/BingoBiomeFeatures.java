/*
 * Mod entry point: on initialization it registers the mod's items and then the bingo integration,
 * and its logger, named by the mod ID, carries the integration's warnings.
 */
package com.garrazo.bingobiomefeatures;

import com.garrazo.bingobiomefeatures.bingo.BingoIntegration;
import com.garrazo.bingobiomefeatures.item.ModItems;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BingoBiomeFeatures implements ModInitializer {
    public static final String MOD_ID = "bingo_biome_features";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModItems.register();
        BingoIntegration.register();
    }
}
