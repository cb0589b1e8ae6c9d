/*
 * Settings screen that edits a private copy of the shared HUD settings and only writes them back
 * on Save. init copies every setting into tempConfig and builds toggle buttons and sliders, each
 * of which changes only tempConfig. extractRenderState draws the title and, while preview is on,
 * renders the HUD from tempConfig, so unsaved edits show live. Save copies tempConfig back into
 * the shared object and persists it. Reset writes defaults to both objects and saves at once, then
 * rebuilds the widgets. Cancel and Save both return to the parent screen.
 */
package com.ellator.hudgear.gui;

import com.ellator.hudgear.HUDGearClient;
import com.ellator.hudgear.config.HUDConfig;
import com.ellator.hudgear.hud.EquipmentHudRenderer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreen extends Screen {
    /**
     * Screen shown again by onClose, both after Save and after Cancel.
     */
    private final Screen parent;
    /**
     * The live instance from HUDGearClient, so the mod must be initialized before this screen is
     * constructed.
     */
    private final HUDConfig config;
    /**
     * Rebuilt from config on every init call, which drops any earlier unsaved edits.
     */
    private HUDConfig tempConfig;
    /**
     * Not reset by init, so the preview choice survives the rebuild that Reset triggers.
     */
    private boolean previewMode = true;
    /**
     * Created lazily on the first preview frame and then reused.
     */
    private EquipmentHudRenderer previewRenderer;

    public ConfigScreen(Screen parent) {
        super(Component.translatable("hudgear.config.title"));
        this.parent = parent;
        this.config = HUDGearClient.getConfig();
    }

    /**
     * Widgets are added top to bottom, and startY moves down after each row; the bottom buttons
     * are instead pinned 40 px above the screen's lower edge.
     */
    @Override
    protected void init() {
        // Create temp copy for live preview
        tempConfig = new HUDConfig();
        // Opacity and showDurability are copied even though no widget edits them, so Save passes
        // them back unchanged.
        tempConfig.setEnabled(config.isEnabled());
        tempConfig.setXPosition(config.getXPosition());
        tempConfig.setYPosition(config.getYPosition());
        tempConfig.setScale(config.getScale());
        tempConfig.setOpacity(config.getOpacity());
        tempConfig.setShowPercentage(config.isShowPercentage());
        tempConfig.setShowDurability(config.isShowDurability());
        tempConfig.setItemSpacing(config.getItemSpacing());
        tempConfig.setHorizontalLayout(config.isHorizontalLayout());
        tempConfig.setPercentagePosition(config.isPercentagePosition());
        tempConfig.setPercentageXOffset(config.getPercentageXOffset());
        tempConfig.setPercentageYOffset(config.getPercentageYOffset());
        tempConfig.setShowHelmet(config.isShowHelmet());
        tempConfig.setShowChestplate(config.isShowChestplate());
        tempConfig.setShowLeggings(config.isShowLeggings());
        tempConfig.setShowBoots(config.isShowBoots());
        tempConfig.setShowMainHand(config.isShowMainHand());
        tempConfig.setShowOffHand(config.isShowOffHand());

        int startY = 30;
        int spacing = 25;
        int buttonWidth = 300;
        int buttonHeight = 20;
        // Full-width rows span centerX ± 150; the paired sliders sit at centerX-155 and centerX+5,
        // each 150 wide, leaving a 10 px gap between them.
        int centerX = this.width / 2;

        // Enable/Disable toggle
        this.addRenderableWidget(Button.builder(
            Component.literal("HUD: " + (tempConfig.isEnabled() ? "ON" : "OFF")),
            button -> {
                // Each toggle flips its flag and then rebuilds its own label from the new value,
                // so the text always matches tempConfig.
                tempConfig.setEnabled(!tempConfig.isEnabled());
                button.setMessage(Component.literal("HUD: " + (tempConfig.isEnabled() ? "ON" : "OFF")));
            })
            .bounds(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight)
            .build());
        startY += spacing;

        // X Position slider
        this.addRenderableWidget(new AbstractSliderButton(
            centerX - 155, startY, 150, buttonHeight,
            Component.literal("X Position: " + tempConfig.getXPosition()),
            tempConfig.getXPosition() / 1000.0
        ) {
            @Override
            protected void updateMessage() {
                // Reads the label from tempConfig rather than from value, so it shows the integer
                // that applyValue stored after truncation.
                setMessage(Component.literal("X Position: " + tempConfig.getXPosition()));
            }

            @Override
            protected void applyValue() {
                // The slider's 0..1 value maps linearly to 0..1000, and the constructor uses the
                // inverse x/1000; for example x=250 starts the slider at 0.25, and value 0.4567
                // stores 456.
                tempConfig.setXPosition((int)(value * 1000));
            }
        });

        // Y Position slider
        this.addRenderableWidget(new AbstractSliderButton(
            centerX + 5, startY, 150, buttonHeight,
            Component.literal("Y Position: " + tempConfig.getYPosition()),
            tempConfig.getYPosition() / 1000.0
        ) {
            @Override
            protected void updateMessage() {
                setMessage(Component.literal("Y Position: " + tempConfig.getYPosition()));
            }

            @Override
            protected void applyValue() {
                // Same 0..1000 mapping as the X slider; the two share one row, so startY only
                // advances after this one.
                tempConfig.setYPosition((int)(value * 1000));
            }
        });
        startY += spacing;

        // Scale slider
        this.addRenderableWidget(new AbstractSliderButton(
            centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight,
            Component.literal(String.format("HUD Scale: %.1fx", tempConfig.getScale())),
            (tempConfig.getScale() - 0.1) / 2.9
        ) {
            @Override
            protected void updateMessage() {
                setMessage(Component.literal(String.format("HUD Scale: %.1fx", tempConfig.getScale())));
            }

            @Override
            protected void applyValue() {
                // Maps 0..1 to a scale of 0.1..3.0, the inverse of the constructor's
                // (scale-0.1)/2.9; for example scale 1.0 starts the slider at 0.9/2.9 ≈ 0.31.
                tempConfig.setScale((float)(0.1 + value * 2.9));
            }
        });
        startY += spacing;

        // Item spacing slider
        this.addRenderableWidget(new AbstractSliderButton(
            centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight,
            Component.literal("Item Spacing: " + tempConfig.getItemSpacing()),
            (tempConfig.getItemSpacing() - 20) / 80.0f
        ) {
            @Override
            protected void updateMessage() {
                setMessage(Component.literal("Item Spacing: " + tempConfig.getItemSpacing()));
            }

            @Override
            protected void applyValue() {
                // Maps 0..1 to spacing 20..100, the inverse of (spacing-20)/80; the int cast
                // truncates, so value 0.999 gives 20+79.92, stored as 99.
                tempConfig.setItemSpacing((int)(20 + value * 80));
            }
        });
        startY += spacing;

        // Orientation toggle
        this.addRenderableWidget(Button.builder(
            Component.literal("Horizontal Layout: " + (tempConfig.isHorizontalLayout() ? "ON" : "OFF")),
            button -> {
                tempConfig.setHorizontalLayout(!tempConfig.isHorizontalLayout());
                button.setMessage(Component.literal("Horizontal Layout: " + (tempConfig.isHorizontalLayout() ? "ON" : "OFF")));
            })
            .bounds(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight)
            .build());
        startY += spacing;

        // Percentage toggle
        this.addRenderableWidget(Button.builder(
            Component.literal("Show Percentage: " + (tempConfig.isShowPercentage() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowPercentage(!tempConfig.isShowPercentage());
                button.setMessage(Component.literal("Show Percentage: " + (tempConfig.isShowPercentage() ? "ON" : "OFF")));
            })
            .bounds(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight)
            .build());
        startY += spacing;

        // Percentage Position toggle
        this.addRenderableWidget(Button.builder(
            Component.literal("Percentage Position: " + (tempConfig.isPercentagePosition() ? "Opposite" : "Default")),
            button -> {
                tempConfig.setPercentagePosition(!tempConfig.isPercentagePosition());
                button.setMessage(Component.literal("Percentage Position: " + (tempConfig.isPercentagePosition() ? "Opposite" : "Default")));
            })
            .bounds(centerX - buttonWidth / 2, startY, buttonWidth, buttonHeight)
            .build());
        startY += spacing;

        // Percentage X offset slider
        this.addRenderableWidget(new AbstractSliderButton(
            centerX - 155, startY, 150, buttonHeight,
            Component.literal("Percentage X: " + tempConfig.getPercentageXOffset()),
            (tempConfig.getPercentageXOffset() + 500) / 1000.0f
        ) {
            @Override
            protected void updateMessage() {
                setMessage(Component.literal("Percentage X: " + tempConfig.getPercentageXOffset()));
            }

            @Override
            protected void applyValue() {
                // Maps 0..1 to an offset of -500..500, centred on 0 at the slider's midpoint; for
                // example value 0.75 gives 750-500 = 250, and the constructor's (250+500)/1000
                // gives back 0.75.
                tempConfig.setPercentageXOffset((int)(value * 1000) - 500);
            }
        });

        // Percentage Y offset slider
        this.addRenderableWidget(new AbstractSliderButton(
            centerX + 5, startY, 150, buttonHeight,
            Component.literal("Percentage Y: " + tempConfig.getPercentageYOffset()),
            (tempConfig.getPercentageYOffset() + 500) / 1000.0f
        ) {
            @Override
            protected void updateMessage() {
                setMessage(Component.literal("Percentage Y: " + tempConfig.getPercentageYOffset()));
            }

            @Override
            protected void applyValue() {
                tempConfig.setPercentageYOffset((int)(value * 1000) - 500);
            }
        });
        // Adds 5 px of extra gap before the equipment toggle grid.
        startY += spacing + 5;

        // Equipment visibility toggles - Row 1 (Armor)
        int btnWidth = 100;

        // Three 100 px columns at centerX-155, -50 and +55 leave 5 px gaps, so each row spans the
        // same 310 px as the slider pairs.
        this.addRenderableWidget(Button.builder(
            Component.literal("Helmet: " + (tempConfig.isShowHelmet() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowHelmet(!tempConfig.isShowHelmet());
                button.setMessage(Component.literal("Helmet: " + (tempConfig.isShowHelmet() ? "ON" : "OFF")));
            })
            .bounds(centerX - 155, startY, btnWidth, buttonHeight)
            .build());

        this.addRenderableWidget(Button.builder(
            Component.literal("Chestplate: " + (tempConfig.isShowChestplate() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowChestplate(!tempConfig.isShowChestplate());
                button.setMessage(Component.literal("Chestplate: " + (tempConfig.isShowChestplate() ? "ON" : "OFF")));
            })
            .bounds(centerX - 50, startY, btnWidth, buttonHeight)
            .build());

        this.addRenderableWidget(Button.builder(
            Component.literal("Leggings: " + (tempConfig.isShowLeggings() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowLeggings(!tempConfig.isShowLeggings());
                button.setMessage(Component.literal("Leggings: " + (tempConfig.isShowLeggings() ? "ON" : "OFF")));
            })
            .bounds(centerX + 55, startY, btnWidth, buttonHeight)
            .build());
        // Advances by the button height plus 5 px instead of spacing, which keeps the two
        // equipment rows tighter together.
        startY += buttonHeight + 5;

        // Equipment visibility toggles - Row 2 (Boots + Hands)
        this.addRenderableWidget(Button.builder(
            Component.literal("Boots: " + (tempConfig.isShowBoots() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowBoots(!tempConfig.isShowBoots());
                button.setMessage(Component.literal("Boots: " + (tempConfig.isShowBoots() ? "ON" : "OFF")));
            })
            .bounds(centerX - 155, startY, btnWidth, buttonHeight)
            .build());

        this.addRenderableWidget(Button.builder(
            Component.literal("Main Hand: " + (tempConfig.isShowMainHand() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowMainHand(!tempConfig.isShowMainHand());
                button.setMessage(Component.literal("Main Hand: " + (tempConfig.isShowMainHand() ? "ON" : "OFF")));
            })
            .bounds(centerX - 50, startY, btnWidth, buttonHeight)
            .build());

        this.addRenderableWidget(Button.builder(
            Component.literal("Off Hand: " + (tempConfig.isShowOffHand() ? "ON" : "OFF")),
            button -> {
                tempConfig.setShowOffHand(!tempConfig.isShowOffHand());
                button.setMessage(Component.literal("Off Hand: " + (tempConfig.isShowOffHand() ? "ON" : "OFF")));
            })
            .bounds(centerX + 55, startY, btnWidth, buttonHeight)
            .build());
        startY += buttonHeight + 15;

        // Preview toggle
        this.addRenderableWidget(Button.builder(
            Component.literal("Preview: " + (previewMode ? "ON" : "OFF")),
            button -> {
                // Only changes whether extractRenderState draws the preview; nothing is saved.
                previewMode = !previewMode;
                button.setMessage(Component.literal("Preview: " + (previewMode ? "ON" : "OFF")));
            })
            .bounds(centerX - 100, startY, 200, buttonHeight)
            .build());
        startY += spacing + 20;

        // Bottom buttons
        int bottomButtonWidth = 100;
        // With width 100 and gap 10, Save covers centerX-160..-60, Reset covers centerX-50..+50,
        // and Cancel covers centerX+60..+160.
        int bottomSpacing = 10;

        // Save button
        this.addRenderableWidget(Button.builder(
            Component.literal("Save"),
            button -> {
                // Copies every field that init copied, in the same order, so this must be kept in
                // step with that list when a setting is added.
                config.setEnabled(tempConfig.isEnabled());
                config.setXPosition(tempConfig.getXPosition());
                config.setYPosition(tempConfig.getYPosition());
                config.setScale(tempConfig.getScale());
                config.setOpacity(tempConfig.getOpacity());
                config.setShowPercentage(tempConfig.isShowPercentage());
                config.setShowDurability(tempConfig.isShowDurability());
                config.setItemSpacing(tempConfig.getItemSpacing());
                config.setHorizontalLayout(tempConfig.isHorizontalLayout());
                config.setPercentagePosition(tempConfig.isPercentagePosition());
                config.setPercentageXOffset(tempConfig.getPercentageXOffset());
                config.setPercentageYOffset(tempConfig.getPercentageYOffset());
                config.setShowHelmet(tempConfig.isShowHelmet());
                config.setShowChestplate(tempConfig.isShowChestplate());
                config.setShowLeggings(tempConfig.isShowLeggings());
                config.setShowBoots(tempConfig.isShowBoots());
                config.setShowMainHand(tempConfig.isShowMainHand());
                config.setShowOffHand(tempConfig.isShowOffHand());
                // Persists before onClose, so the file is written even if switching screens fails.
                HUDGearClient.saveConfig();
                onClose();
            })
            .bounds(centerX - bottomButtonWidth * 3 / 2 - bottomSpacing, this.height - 40, bottomButtonWidth, buttonHeight)
            .build());

        // Reset button
        this.addRenderableWidget(Button.builder(
            Component.literal("Reset"),
            button -> {
                // Resets both copies and saves immediately, so the reset stays in effect even if
                // the user then presses Cancel.
                tempConfig.resetDefaults();
                config.resetDefaults();
                HUDGearClient.saveConfig();
                // Recreate GUI with reset values
                this.clearWidgets();
                // init rebuilds tempConfig from the now-default config, so the new widgets show
                // the default values; clearWidgets first prevents duplicate buttons.
                this.init();
            })
            .bounds(centerX - bottomButtonWidth / 2, this.height - 40, bottomButtonWidth, buttonHeight)
            .build());

        // Cancel button
        this.addRenderableWidget(Button.builder(
            Component.literal("Cancel"),
            button -> onClose())
            .bounds(centerX + bottomButtonWidth / 2 + bottomSpacing, this.height - 40, bottomButtonWidth, buttonHeight)
            .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Called first so the widgets are drawn before the title and preview are added on top.
        super.extractRenderState(context, mouseX, mouseY, delta);

        // Title
        context.centeredText(
            this.font,
            this.title,
            this.width / 2,
            15,
            0xFFFFFFFF
        );

        // Preview the HUD
        if (previewMode) {
            try {
                // Built on first use rather than in init, so the renderer lives across widget
                // rebuilds.
                if (previewRenderer == null) {
                    previewRenderer = new EquipmentHudRenderer();
                }
                // Reads tempConfig, so slider and toggle changes appear before Save.
                previewRenderer.renderPreview(context, tempConfig);
            } catch (Exception e) {
                // A failing preview is logged and skipped, so the rest of the screen still renders
                // on every frame.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClose() {
        // Returns to the parent screen instead of closing to the game; the null check covers a
        // screen that has not yet been attached to the client.
        if (this.minecraft != null) {
            this.minecraft.setScreen(this.parent);
        }
    }
}
