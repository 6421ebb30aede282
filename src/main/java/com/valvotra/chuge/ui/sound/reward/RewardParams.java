/*
 * Mutable holder for a set of reward settings: an enabled flag, title, subtitle, description and
 * button texts, an image URL, a target URL and an amount. Getters and setters are its whole
 * behavior, and every field stays false or null until set.
 */
package com.valvotra.chuge.ui.sound.reward;

import java.math.BigDecimal;

public class RewardParams {
    private boolean enabled;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String targetUrl;
    private String buttonText;
    /**
     * BigDecimal keeps decimal amounts exact, avoiding binary floating-point rounding; it is null
     * until setAmount is called.
     */
    private BigDecimal amount;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
