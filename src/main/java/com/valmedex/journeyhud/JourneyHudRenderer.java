/*
 * Draws the day counter and optional session time, time of day and coordinate lines as a block
 * anchored to an edge, corner or center of the screen. The text is kept in a static list and
 * rebuilt when 20 ticks have passed, the tick count goes backward, the list is empty, or the shown
 * coordinates change. Config values are copied into static fields at most once per tick.
 * invalidateCache and refreshForPreview let the config screen force both caches to refresh.
 */
package com.valmedex.journeyhud;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.world.level.Level;

public class JourneyHudRenderer {
    // Reuse buffer — avoid allocating a new list every frame
    private static final List<String> cachedLines = new ArrayList<>(4);
    /**
     * The sentinels -1 and Integer.MAX_VALUE make the first render rebuild the text.
     */
    private static long lastCacheTick = -1L;
    private static int lastX = Integer.MAX_VALUE;
    private static int lastY = Integer.MAX_VALUE;
    private static int lastZ = Integer.MAX_VALUE;

    // Config cache — avoid re-reading ForgeConfigSpec values every frame
    private static boolean cachedEnabled = true;
    private static boolean cachedShowBackground = false;
    private static boolean cachedTextShadow = false;
    private static boolean cachedShowCoordinates = false;
    private static int cachedBgColor = 0;
    private static int cachedRenderColor = 0;
    /**
     * Stays 0 until refreshConfigCache first runs; the first render always refreshes, because
     * cachedLines starts empty, so cachedScale and cachedPosition are set before they are read.
     */
    private static float cachedScale;
    private static int cachedOffsetX = 0;
    private static int cachedOffsetY = 0;
    private static JourneyHudConfig.Position cachedPosition;
    private static long lastConfigCacheTick = -2L;

    public static void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) return;

        Level level = minecraft.f_91073_;
        LocalPlayer player = minecraft.f_91074_;
        long currentTick = level.m_46467_();

        // Example: with lastCacheTick 100, tick 119 keeps the text and tick 120 rebuilds it; a
        // tick below lastCacheTick also rebuilds it.
        boolean needsTextUpdate = (currentTick - lastCacheTick >= 20) || (currentTick < lastCacheTick) || cachedLines.isEmpty();

        // This uses the cachedShowCoordinates from the previous refresh, because the config is
        // re-read only below; moving one block while coordinates are shown rebuilds the text
        // before the 20-tick mark.
        if (!needsTextUpdate && player != null && cachedShowCoordinates) {
            needsTextUpdate = (player.m_146903_() != lastX || player.m_146904_() != lastY || player.m_146907_() != lastZ);
        }

        // Re-read the config at most once per game tick instead of every frame
        if (needsTextUpdate || currentTick != lastConfigCacheTick) {
            // Once lastConfigCacheTick equals currentTick, later frames in the same tick skip this
            // unless the text is also rebuilt.
            refreshConfigCache();
            lastConfigCacheTick = currentTick;
        }

        // Checked after the refresh, so turning the HUD back on takes effect on the next frame.
        if (!cachedEnabled) return;

        if (needsTextUpdate) {
            buildHudLines(level, player);
            lastCacheTick = currentTick;
            if (player != null) {
                lastX = player.m_146903_();
                lastY = player.m_146904_();
                lastZ = player.m_146907_();
            }
        }

        if (cachedLines.isEmpty()) return;

        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85841_(cachedScale, cachedScale, cachedScale);

        // Positions are worked out in units divided by cachedScale: screenWidth 320 at scale 2.0
        // gives scaledWidth 160.
        int scaledWidth = (int) (screenWidth / cachedScale);
        int scaledHeight = (int) (screenHeight / cachedScale);

        Font font = minecraft.f_91062_;
        int textHeight = font.f_92734_;
        int lineSpacing = 2;

        int blockWidth = 0;
        for (String line : cachedLines) {
            int w = font.m_92895_(line);
            if (w > blockWidth) blockWidth = w;
        }
        // Spacing is added only between lines: 3 lines of height 9 give 27 + 2 × 2 = 31.
        int blockHeight = (textHeight * cachedLines.size()) + (lineSpacing * Math.max(0, cachedLines.size() - 1));

        int startX, startY;
        boolean alignRight = false;
        boolean alignCenter = false;

        // The default case covers BOTTOM_RIGHT and any other Position value, anchoring the block's
        // bottom-right corner.
        switch (cachedPosition) {
            case TOP_LEFT:
                startX = cachedOffsetX;
                startY = cachedOffsetY;
                break;
            case TOP_CENTER:
                alignCenter = true;
                startX = (scaledWidth - blockWidth) / 2 + cachedOffsetX;
                startY = cachedOffsetY;
                break;
            case TOP_RIGHT:
                alignRight = true;
                // Offset X is measured from the right edge here: scaledWidth 160, offset 5 and
                // blockWidth 60 give startX 95.
                startX = scaledWidth - cachedOffsetX - blockWidth;
                startY = cachedOffsetY;
                break;
            case MIDDLE_LEFT:
                startX = cachedOffsetX;
                startY = (scaledHeight - blockHeight) / 2 + cachedOffsetY;
                break;
            case MIDDLE_RIGHT:
                alignRight = true;
                startX = scaledWidth - cachedOffsetX - blockWidth;
                startY = (scaledHeight - blockHeight) / 2 + cachedOffsetY;
                break;
            case BOTTOM_LEFT:
                startX = cachedOffsetX;
                startY = scaledHeight - cachedOffsetY - blockHeight;
                break;
            case BOTTOM_CENTER:
                alignCenter = true;
                startX = (scaledWidth - blockWidth) / 2 + cachedOffsetX;
                startY = scaledHeight - cachedOffsetY - blockHeight;
                break;
            default:
                alignRight = true;
                startX = scaledWidth - cachedOffsetX - blockWidth;
                startY = scaledHeight - cachedOffsetY - blockHeight;
                break;
        }

        // The fill reaches 3 units past the block on every side and uses cachedBgColor as stored,
        // alpha included, unlike the text color.
        if (cachedShowBackground) {
            int padding = 3;
            guiGraphics.m_280509_(
                startX - padding, startY - padding,
                startX + blockWidth + padding, startY + blockHeight + padding,
                cachedBgColor
            );
        }

        final int size = cachedLines.size();
        for (int index = 0; index < size; index++) {
            String line = cachedLines.get(index);
            int lineWidth = font.m_92895_(line);
            int lineX = startX;

            // Narrower lines shift within the block: a 40-wide line in a 60-wide block starts at
            // startX + 20 when right-aligned and at startX + 10 when centered.
            if (alignRight) {
                lineX = startX + blockWidth - lineWidth;
            } else if (alignCenter) {
                lineX = startX + (blockWidth - lineWidth) / 2;
            }

            int lineY = startY + (index * (textHeight + lineSpacing));
            guiGraphics.m_280056_(font, line, lineX, lineY, cachedRenderColor, cachedTextShadow);
        }

        guiGraphics.m_280168_().m_85849_();
    }

    private static void refreshConfigCache() {
        cachedEnabled = JourneyHudConfig.CLIENT.enabled.get();
        cachedShowBackground = JourneyHudConfig.CLIENT.showBackground.get();
        cachedTextShadow = JourneyHudConfig.CLIENT.textShadow.get();
        cachedShowCoordinates = JourneyHudConfig.CLIENT.showCoordinates.get();
        cachedBgColor = JourneyHudConfig.CLIENT.backgroundColor.get();
        int rawColor = JourneyHudConfig.CLIENT.textColor.get();
        // Only the RGB bits are kept and alpha is forced to full: 0x00FF8800 becomes 0xFFFF8800.
        cachedRenderColor = 0xFF000000 | (rawColor & 0xFFFFFF);
        cachedScale = JourneyHudConfig.CLIENT.scale.get().floatValue();
        cachedOffsetX = JourneyHudConfig.CLIENT.offsetX.get();
        cachedOffsetY = JourneyHudConfig.CLIENT.offsetY.get();
        cachedPosition = JourneyHudConfig.CLIENT.position.get();
    }

    /**
     * Both sentinels differ from any tick seen before, and clearing cachedLines alone already
     * forces a text rebuild and a config re-read on the next render.
     */
    public static void invalidateCache() {
        lastCacheTick = -1L;
        lastConfigCacheTick = -2L;
        cachedLines.clear();
    }

    public static void refreshForPreview() {
        refreshConfigCache();
        lastConfigCacheTick = Long.MIN_VALUE; // Forces a config re-read on the next render
    }

    @Nonnull
    private static String getHudText(int dayCount) {
        // A null config value falls back to DEFAULT_TEXT_FORMAT, and a blank pattern or "Day: %d"
        // is treated as that default.
        String format = Objects.requireNonNullElse(JourneyHudConfig.CLIENT.textFormat.get(), JourneyHudConfig.DEFAULT_TEXT_FORMAT);
        if (format.isBlank() || format.equals("Day: %d")) format = JourneyHudConfig.DEFAULT_TEXT_FORMAT;

        if (format.equals(JourneyHudConfig.DEFAULT_TEXT_FORMAT)) {
            // The default pattern is not formatted directly; the translated hud.journeyhud.day
            // text is used instead.
            return I18n.m_118938_("hud.journeyhud.day", dayCount);
        }

        // Example: "Day %d" with 12 gives "Day 12"; a pattern String.format rejects for an int,
        // such as "%f", falls back to the translated text.
        try {
            return String.format(format, dayCount);
        } catch (Exception e) {
            return I18n.m_118938_("hud.journeyhud.day", dayCount);
        }
    }

    private static void buildHudLines(Level level, @Nullable LocalPlayer player) {
        cachedLines.clear();

        // The day line always comes first, and the enabled extras follow in fixed order.
        int dayCount = ClientSurvivalData.getDayCount(level.m_46468_());
        cachedLines.add(getHudText(dayCount));

        // Session and time-of-day flags are read from the config on each rebuild, while
        // coordinates use the cached flag and also need a non-null player.
        if (JourneyHudConfig.CLIENT.showSessionTime.get()) {
            cachedLines.add(I18n.m_118938_("hud.journeyhud.session",
                    formatSessionDuration(ClientSessionInfoData.getElapsedMillis())));
        }
        if (JourneyHudConfig.CLIENT.showTimeOfDay.get()) {
            cachedLines.add(I18n.m_118938_("hud.journeyhud.time", getTimeOfDayLabel(level)));
        }
        if (cachedShowCoordinates && player != null) {
            cachedLines.add(I18n.m_118938_(
                    "hud.journeyhud.coords",
                    player.m_146903_(),
                    player.m_146904_(),
                    player.m_146907_()
            ));
        }
    }

    @Nonnull
    private static String formatSessionDuration(long elapsedMillis) {
        // Example: 3,725,000 ms is 3,725 s, shown as 01:02:05; hours don't wrap, so 100 hours
        // shows as 100:00:00.
        long totalSeconds = elapsedMillis / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Nonnull
    private static String getTimeOfDayLabel(Level level) {
        // floorMod keeps the value in 0–23999 even when it is negative: 30000 gives 6000 and -1000
        // gives 23000. The bounds are tested in order, so they must ascend, and anything at or
        // past nightEnd is labeled dawn.
        long dayTime = Math.floorMod(level.m_46468_(), 24_000L);

        if (dayTime < JourneyHudConfig.CLIENT.sunriseEnd.get()) return I18n.m_118938_("hud.journeyhud.time_phase.sunrise");
        if (dayTime < JourneyHudConfig.CLIENT.morningEnd.get()) return I18n.m_118938_("hud.journeyhud.time_phase.morning");
        if (dayTime < JourneyHudConfig.CLIENT.dayEnd.get()) return I18n.m_118938_("hud.journeyhud.time_phase.day");
        if (dayTime < JourneyHudConfig.CLIENT.eveningEnd.get()) return I18n.m_118938_("hud.journeyhud.time_phase.evening");
        if (dayTime < JourneyHudConfig.CLIENT.nightEnd.get()) return I18n.m_118938_("hud.journeyhud.time_phase.night");
        return I18n.m_118938_("hud.journeyhud.time_phase.dawn");
    }
}
