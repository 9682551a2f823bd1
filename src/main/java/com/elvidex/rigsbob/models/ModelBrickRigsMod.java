/*
 * Holds one mod as parseJSON builds it from a category's items. Every key is optional there, so
 * missing ones arrive as empty strings, false or an empty image list. There are no setters.
 */
package com.elvidex.rigsbob.models;

import java.io.Serializable;
import java.util.List;

/**
 * One mod of a category. Serializable, since the list hands it to the detail screen in a Bundle.
 */
public class ModelBrickRigsMod implements Serializable {
    String title;
    String thumb;
    /**
     * Must be a serializable list for the Bundle hand-off; parseJSON passes an ArrayList.
     */
    List<String> images;
    String description;
    boolean locked;
    String source;

    public ModelBrickRigsMod(String title, String thumb, List<String> images, String description, boolean locked, String source) {
        this.title = title;
        this.thumb = thumb;
        this.images = images;
        this.description = description;
        this.locked = locked;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public List<String> getImages() {
        return images;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getSource() {
        return source;
    }
}
