/*
 * Defines the client HUD settings as a Forge config spec and exposes them through the static
 * CLIENT holder that the colour picker reads. The static block builds Client first, which
 * registers each value on the builder, and only then builds CLIENT_SPEC from those values. save
 * persists changes made through the value setters. migrateLegacyClientConfig copies an old-named
 * config file into place, but only when the new file does not exist yet.
 */
package com.valmedex.journeyhud;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class JourneyHudConfig {
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;
    public static final String DEFAULT_TEXT_FORMAT = "Survival Day: %d";
    /**
     * In the code here, the old config name is only read, by the migration, and never written.
     */
    private static final String LEGACY_CLIENT_CONFIG_FILE_NAME = "worlddayshud-client.toml";
    private static final String CLIENT_CONFIG_FILE_NAME = "journeyhud-client.toml";

    static {
        // Order matters: a CLIENT_SPEC built before the Client constructor ran would contain none
        // of the settings.
        final ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        CLIENT = new Client(builder);
        CLIENT_SPEC = builder.build();
    }

    /**
     * Each field is a handle to one key in the hud section; get reads the current value, set
     * changes it, and save persists it.
     */
    public static class Client {
        public final ForgeConfigSpec.BooleanValue enabled;
        public final ForgeConfigSpec.BooleanValue showSessionTime;
        public final ForgeConfigSpec.BooleanValue showTimeOfDay;
        public final ForgeConfigSpec.BooleanValue showCoordinates;
        public final ForgeConfigSpec.BooleanValue showBackground;
        public final ForgeConfigSpec.IntValue backgroundColor;
        public final ForgeConfigSpec.BooleanValue textShadow;
        public final ForgeConfigSpec.DoubleValue scale;

        // End ticks of the time-of-day phases
        public final ForgeConfigSpec.LongValue sunriseEnd;
        public final ForgeConfigSpec.LongValue morningEnd;
        public final ForgeConfigSpec.LongValue dayEnd;
        public final ForgeConfigSpec.LongValue eveningEnd;
        public final ForgeConfigSpec.LongValue nightEnd;

        public final ForgeConfigSpec.EnumValue<Position> position;
        public final ForgeConfigSpec.IntValue offsetX;
        public final ForgeConfigSpec.IntValue offsetY;
        public final ForgeConfigSpec.ConfigValue<String> textFormat;
        public final ForgeConfigSpec.IntValue textColor;

        public Client(ForgeConfigSpec.Builder builder) {
            // All keys live under the hud section, which the pop at the end of the constructor
            // closes.
            builder.push("hud");

            enabled = builder
                    .comment("Enable or disable Journey HUD.")
                    .define("enabled", true);

            showSessionTime = builder
                    .comment("Show how long the current play session has lasted.")
                    .define("showSessionTime", true);

            showTimeOfDay = builder
                    .comment("Show the current in-game time phase, such as Morning or Night.")
                    .define("showTimeOfDay", true);

            showCoordinates = builder
                    .comment("Show the player's current block coordinates.")
                    .define("showCoordinates", false);

            showBackground = builder
                    .comment("Show a semi-transparent background behind the text.")
                    .define("showBackground", true);

            // The range spans the whole int because ARGB colours with an alpha of 0x80 or more are
            // negative, as the default 0x80000000 is.
            backgroundColor = builder
                    .comment("Background color in decimal ARGB. Example 50% Black: -2147483648 (0x80000000)")
                    .defineInRange("backgroundColor", 0x80000000, Integer.MIN_VALUE, Integer.MAX_VALUE);

            textShadow = builder
                    .comment("Draw text with a shadow.")
                    .define("textShadow", true);

            scale = builder
                    .comment("Scale of the HUD. 1.0 is default size.")
                    .defineInRange("scale", 1.0, 0.1, 10.0);

            // Each phase end is range-checked on its own against 0–24000; the defaults rise in
            // order: 1000, 6000, 12000, 13000, 22000.
            sunriseEnd = builder
                    .comment("Tick when sunrise phase ends (default 1000).")
                    .defineInRange("sunriseEnd", 1000L, 0L, 24000L);

            morningEnd = builder
                    .comment("Tick when morning phase ends (default 6000).")
                    .defineInRange("morningEnd", 6000L, 0L, 24000L);

            dayEnd = builder
                    .comment("Tick when day phase ends (default 12000).")
                    .defineInRange("dayEnd", 12000L, 0L, 24000L);

            eveningEnd = builder
                    .comment("Tick when evening phase ends (default 13000).")
                    .defineInRange("eveningEnd", 13000L, 0L, 24000L);

            nightEnd = builder
                    .comment("Tick when night phase ends (default 22000).")
                    .defineInRange("nightEnd", 22000L, 0L, 24000L);

            position = builder
                    .comment("Choose the HUD position on screen.")
                    .defineEnum("position", Position.BOTTOM_RIGHT);

            offsetX = builder
                    .comment("Horizontal offset from the selected screen edge.")
                    .defineInRange("offsetX", 10, 0, 200);

            offsetY = builder
                    .comment("Vertical offset from the selected screen edge.")
                    .defineInRange("offsetY", 10, 0, 200);

            textFormat = builder
                    .comment("Text format for the survival day counter. Use %d for the day number.", "Examples: Survival Day: %d, Day %d")
                    .define("textFormat", DEFAULT_TEXT_FORMAT);

            // Only 24 bits are allowed, so alpha can never be stored here; the colour picker masks
            // alpha off before setting this value.
            textColor = builder
                    .comment("Text color in decimal RGB, for example 16777215 for white (0xFFFFFF).")
                    .defineInRange("textColor", 16777215, 0, 16777215);

            builder.pop();
        }
    }

    /**
     * Eight anchors; there is no centre-middle position.
     */
    public enum Position {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT,
        MIDDLE_LEFT, MIDDLE_RIGHT,
        BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
    }

    public static void save() {
        CLIENT_SPEC.save();
    }

    public static void migrateLegacyClientConfig() {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path currentConfigPath = configDir.resolve(CLIENT_CONFIG_FILE_NAME);
        Path legacyConfigPath = configDir.resolve(LEGACY_CLIENT_CONFIG_FILE_NAME);

        // Copying only when the new file is missing and the old one exists means an existing new
        // config is never overwritten, and the method does nothing once migration has happened.
        if (Files.exists(currentConfigPath) || !Files.exists(legacyConfigPath)) {
            return;
        }

        try {
            // The legacy file is copied, not moved, so it stays in place; an IOException is logged
            // as a warning and the method returns normally.
            Files.copy(legacyConfigPath, currentConfigPath);
            JourneyHudMod.LOGGER.info("Migrated Journey HUD client config from {} to {}", LEGACY_CLIENT_CONFIG_FILE_NAME, CLIENT_CONFIG_FILE_NAME);
        } catch (IOException exception) {
            JourneyHudMod.LOGGER.warn("Failed to migrate Journey HUD client config from {} to {}", LEGACY_CLIENT_CONFIG_FILE_NAME, CLIENT_CONFIG_FILE_NAME, exception);
        }
    }
}
