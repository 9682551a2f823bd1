/*
 * Holds one instruction page built by parseJSON from an entry of the config's instructions array,
 * where both img and text are required.
 */
package com.elvidex.rigsbob.models;

/**
 * One page of the instructions: an image and its text.
 */
public class ModelBrickRigsInstruction {
    String img;
    String text;

    public ModelBrickRigsInstruction(String img, String text) {
        this.img = img;
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public String getText() {
        return text;
    }
}
