/*
 * Draws the player's worn armour and held items as a HUD strip, with the remaining durability of
 * each one. Both public entry points run renderInternal. The live path reads the global config and
 * the client's player, and it skips the frame when there is no player or the GUI is hidden. The
 * preview path takes a config directly and passes a null player, so the slots show a fixed diamond
 * armour set, a diamond sword and a shield. renderInternal walks up to six slots in a fixed order
 * and moves a cursor by the scaled spacing. renderEquipmentSlot draws each icon plus text coloured
 * by durability and given the configured opacity.
 */
package com.ellator.hudgear.hud;

import com.ellator.hudgear.HUDGearClient;
import com.ellator.hudgear.config.HUDConfig;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EquipmentHudRenderer {
    private static final int ITEM_SIZE = 16;
    /**
     * These are unscaled pixel offsets used only in vertical layout to place the text beside the
     * icon, and both are multiplied by scale before use.
     */
    private static final int TEXT_OFFSET_X = 18;
    private static final int TEXT_OFFSET_Y = 5;

    private final Minecraft client;
    /**
     * This is set after the first call so the info line is logged once per renderer instance.
     */
    private boolean logged = false;

    public EquipmentHudRenderer() {
        this.client = Minecraft.getInstance();
    }

    /**
     * The config is fetched on every call, so config changes show on the next frame.
     */
    public void render(GuiGraphicsExtractor context, DeltaTracker deltaTracker) {
        renderInternal(context, HUDGearClient.getConfig(), true);
    }

    /**
     * The player and hideGui checks are skipped, so this draws even when the client has no player.
     */
    public void renderPreview(GuiGraphicsExtractor context, HUDConfig config) {
        renderInternal(context, config, false);
    }

    /**
     * Any exception is caught and logged here, so a failing frame never reaches the caller.
     */
    private void renderInternal(GuiGraphicsExtractor context, HUDConfig config, boolean checkPlayer) {
        try {
            if (!logged) {
                HUDGearClient.LOGGER.info("EquipmentHudRenderer.render called!");
                logged = true;
            }

            if (checkPlayer) {
                if (client.player == null || client.options.hideGui) {
                    return;
                }
            }

            float scale = config.getScale();
            int spacing = config.getItemSpacing();
            boolean horizontal = config.isHorizontalLayout();
            // A null player is how renderEquipmentSlot tells preview mode from live mode.
            Player player = checkPlayer ? client.player : null;

            int x = config.getXPosition();
            int y = config.getYPosition();

            // The cursor moves only for slots that are switched on, but it moves even when that
            // slot turns out empty, so an empty slot leaves a gap. For example, x=10, spacing=20
            // and scale=1.5 give the next x = (int)(10 + 30.0) = 40.
            if (horizontal) {
                if (config.isShowHelmet()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.HEAD, x, y, config, scale);
                    x = (int)(x + spacing * scale);
                }
                if (config.isShowChestplate()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.CHEST, x, y, config, scale);
                    x = (int)(x + spacing * scale);
                }
                if (config.isShowLeggings()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.LEGS, x, y, config, scale);
                    x = (int)(x + spacing * scale);
                }
                if (config.isShowBoots()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.FEET, x, y, config, scale);
                    x = (int)(x + spacing * scale);
                }
                if (config.isShowMainHand()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.MAINHAND, x, y, config, scale);
                    x = (int)(x + spacing * scale);
                }
                if (config.isShowOffHand()) {
                    // The off hand is always last, so no advance follows it.
                    renderEquipmentSlot(context, player, EquipmentSlot.OFFHAND, x, y, config, scale);
                }
            } else {
                if (config.isShowHelmet()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.HEAD, x, y, config, scale);
                    // In vertical layout the product is truncated before adding, so spacing=18 and
                    // scale=1.25 give a step of (int)22.5 = 22.
                    y += (int)(spacing * scale);
                }
                if (config.isShowChestplate()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.CHEST, x, y, config, scale);
                    y += (int)(spacing * scale);
                }
                if (config.isShowLeggings()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.LEGS, x, y, config, scale);
                    y += (int)(spacing * scale);
                }
                if (config.isShowBoots()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.FEET, x, y, config, scale);
                    y += (int)(spacing * scale);
                }
                if (config.isShowMainHand()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.MAINHAND, x, y, config, scale);
                    y += (int)(spacing * scale);
                }
                if (config.isShowOffHand()) {
                    renderEquipmentSlot(context, player, EquipmentSlot.OFFHAND, x, y, config, scale);
                }
            }
        } catch (Exception e) {
            HUDGearClient.LOGGER.error("Error in EquipmentHudRenderer", e);
        }
    }

    private void renderEquipmentSlot(GuiGraphicsExtractor context, Player player, EquipmentSlot slot, int x, int y, HUDConfig config, float scale) {
        try {
            ItemStack stack;
            if (player != null) {
                // In live mode this reads what is actually in the slot, which may be an empty
                // stack.
                stack = player.getItemBySlot(slot);
            } else {
                // The preview uses the same six slots as renderInternal, and each one maps to a
                // fixed damageable item.
                switch (slot) {
                    case HEAD -> stack = new ItemStack(Items.DIAMOND_HELMET);
                    case CHEST -> stack = new ItemStack(Items.DIAMOND_CHESTPLATE);
                    case LEGS -> stack = new ItemStack(Items.DIAMOND_LEGGINGS);
                    case FEET -> stack = new ItemStack(Items.DIAMOND_BOOTS);
                    case MAINHAND -> stack = new ItemStack(Items.DIAMOND_SWORD);
                    case OFFHAND -> stack = new ItemStack(Items.SHIELD);
                    default -> stack = ItemStack.EMPTY;
                }
            }

            if (stack.isEmpty()) {
                return;
            }

            int maxDurability = stack.getMaxDamage();
            // Items with no max damage, such as non-damageable items, are skipped entirely, icon
            // included, so only damageable gear appears.
            if (maxDurability <= 0) {
                return;
            }

            // The icon is drawn at x,y without applying scale; scale affects only spacing and text
            // offsets.
            context.item(stack, x, y);
            int currentDurability = maxDurability - stack.getDamageValue();
            // For example, max 240 and damage 60 give current 180 and 75.0 percent, which maps to
            // green.
            float durabilityPercent = (float) currentDurability / maxDurability * 100;

            // Цвет только для текста
            int color = getDurabilityColor(durabilityPercent);
            int alpha = (int)(config.getOpacity() * 255);
            // Opacity is multiplied by 255 and truncated, so 0.5 gives 127, or 0x7F, in the top
            // byte, while the low 24 bits keep the RGB colour.
            color = (alpha << 24) | (color & 0xFFFFFF);
        
            // Форматируем текст
            StringBuilder text = new StringBuilder();

            // Добавляем прочность если включено
            if (config.isShowDurability()) {
                text.append(currentDurability).append("/").append(maxDurability);
            }

            // Добавляем проценты если включено
            if (config.isShowPercentage()) {
                if (text.length() > 0) text.append(" ");
                // %.0f rounds to a whole number, so with both options on the text reads, for
                // example, "180/240 75%".
                text.append(String.format("%.0f%%", durabilityPercent));
            }

            // Рисуем текст
            if (text.length() > 0) {
                Font fontRenderer = client.font;
                String textStr = text.toString();
                // The width is used to centre the text under or over the icon, or to right-align
                // it to the left of the icon.
                int textWidth = fontRenderer.width(textStr);

                int textX, textY;

                // Логика позиционирования текста
                if (config.isHorizontalLayout()) {
                    if (config.isPercentagePosition()) {
                        // Авто позиционирование под предметом
                        textX = x + (int)(8 * scale) - (textWidth / 2) + config.getPercentageXOffset();
                        textY = (int)(y + 20 * scale) + config.getPercentageYOffset();
                    } else {
                        // Совмещенный режим над предметом
                        textX = x + (int)(8 * scale) - (textWidth / 2) + config.getPercentageXOffset();
                        textY = (int)(y - 12 * scale) + config.getPercentageYOffset();
                    }
                } else {
                    // Вертикальное расположение
                    if (config.isPercentagePosition()) {
                        // Авто позиционирование слева от предмета
                        textX = x - (int)(TEXT_OFFSET_X * scale) - textWidth + config.getPercentageXOffset();
                        textY = (int)(y + TEXT_OFFSET_Y * scale) + config.getPercentageYOffset();
                    } else {
                        // Совмещенный режим - справа от предмета
                        textX = (int)(x + TEXT_OFFSET_X * scale) + config.getPercentageXOffset();
                        textY = (int)(y + TEXT_OFFSET_Y * scale) + config.getPercentageYOffset();
                    }
                }

                context.text(fontRenderer, textStr, textX, textY, color, true);
            }
        } catch (Exception e) {
            HUDGearClient.LOGGER.error("Error in renderEquipmentSlot slot=" + slot, e);
        }
    }

    /**
     * The bounds are strict, so exactly 66 gives yellow and exactly 33 gives red, while 66.5 gives
     * green.
     */
    private int getDurabilityColor(float percent) {
        if (percent > 66) {
            // GREEN
            return 0x00FF00;
        } else if (percent > 33) {
            // YELLOW
            return 0xFFFF00;
        } else {
            // RED
            return 0xFF0000;
        }
    }
}
