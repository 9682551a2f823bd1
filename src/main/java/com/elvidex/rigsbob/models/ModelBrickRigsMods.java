/*
 * Serializable pair of a category name and that category's list of mods. The accessors are named
 * ModelsList while the field is modItemsModelList; the setter stores the caller's list itself.
 */
package com.elvidex.rigsbob.models;

import java.io.Serializable;
import java.util.List;

public class ModelBrickRigsMods implements Serializable {
    String category;
    List<ModelBrickRigsMod> modItemsModelList;

    public String getCategory() {
        return category;
    }

    public List<ModelBrickRigsMod> getModItemsModelsList() {
        return modItemsModelList;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setModItemsModelsList(List<ModelBrickRigsMod> modItemsModelList) {
        this.modItemsModelList = modItemsModelList;
    }
}
