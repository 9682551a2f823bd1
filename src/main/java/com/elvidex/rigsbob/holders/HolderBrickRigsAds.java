/*
 * Row holder for ad items that keeps the inflated HolderAdsBinding, so an adapter reaches its
 * views through the public binding field.
 */
package com.elvidex.rigsbob.holders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvidex.rigsbob.databinding.HolderAdsBinding;

public class HolderBrickRigsAds extends RecyclerView.ViewHolder {
    public HolderAdsBinding binding;
    public HolderBrickRigsAds(@NonNull HolderAdsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
