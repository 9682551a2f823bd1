/*
 * Plain holder that parseJSON fills through the setters from each moreApps entry, where title, img
 * and url are all required. Until they are set, the getters return null.
 */
package com.elvidex.rigsbob.models;

/**
 * Another app of the more-apps grid: its title, image and link.
 */
public class ModelBrickRigsMoreApps {
    String title;
    String img;
    String url;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
