/*
 * Holds the rate prompt's settings, filled field by field by parseJSON from the config's required
 * rate object and kept in Constant.rateModel. A missing key makes parsing fail before the model is
 * stored.
 */
package com.elvidex.rigsbob.models;

/**
 * What the rate prompt shows and does: its texts and image, the fewest stars that lead to a review,
 * where the review opens ("inApp" or the store page) and whether the prompt can be put off.
 */
public class ModelBrickRigsRateing {
    String title;
    String description;
    String img;
    /**
     * Zero until parseJSON sets it, just as forceRate starts false and the strings start null.
     */
    int minStars;
    /**
     * Copied from the config as it is; parseJSON does not check it against the two choices.
     */
    String open;
    boolean forceRate;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public int getMinStars() {
        return minStars;
    }

    public String getOpen() {
        return open;
    }

    public boolean isForceRate() {
        return forceRate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMinStars(int minStars) {
        this.minStars = minStars;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setForceRate(boolean forceRate) {
        this.forceRate = forceRate;
    }
}
