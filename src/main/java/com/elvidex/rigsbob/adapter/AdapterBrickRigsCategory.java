/*
 * Fills a RecyclerView with one category's mod list and mixes native-ad rows in among the mod
 * rows. getItemViewType decides the row kind for each entry: a null entry, an empty title, or the
 * title "native" in any letter case gives an ad row, and the rest show a title and thumbnail.
 * Tapping a mod row runs the interstitial through the shared ads controller. When it finishes, the
 * app navigates to the item screen and passes the mod and the category name in a Bundle.
 */
package com.elvidex.rigsbob.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.recyclerview.widget.RecyclerView;

import com.elvidex.rigsbob.MyBrickRigsApp;
import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.databinding.HolderAdsBinding;
import com.elvidex.rigsbob.databinding.HolderModBinding;
import com.elvidex.rigsbob.holders.HolderBrickRigsAds;
import com.elvidex.rigsbob.holders.HolderBrickRigsCategory;
import com.elvidex.rigsbob.models.ModelBrickRigsMod;
import com.elvidex.rigsbob.utils.AdsController;
import com.elvidex.rigsbob.utils.Constant;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterBrickRigsCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries may be null. getItemViewType turns such positions into ad rows, so onBindData never
     * reads them.
     */
    private final List<ModelBrickRigsMod> itemsModelList;
    private final Activity activity;
    private final NavController navController;
    private final String category;

    public AdapterBrickRigsCategory(Activity activity, List<ModelBrickRigsMod> itemsModelList, String category, NavController navController) {
        this.activity = activity;
        this.itemsModelList = itemsModelList;
        this.navController = navController;
        this.category = category;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType gives ADAPTER_ITEM_AD for ad entries; every other type gets a mod row.
        if (viewType == Constant.ADAPTER_ITEM_AD) {
            return new HolderBrickRigsAds(HolderAdsBinding.inflate(LayoutInflater.from(parent.getContext())));
        } else {
            return new HolderBrickRigsCategory(HolderModBinding.inflate(LayoutInflater.from(parent.getContext())));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderBrickRigsAds) {
            //Show Ad Here
            HolderBrickRigsAds adsHolder = (HolderBrickRigsAds) holder;
            // showSingleNative is called on every bind, including when a recycled ad row scrolls
            // back into view.
            MyBrickRigsApp.adsController.showSingleNative(activity, adsHolder.binding.flAdplaceholder);
        } else {
            onBindData(holder, position);
        }
    }

    private void onBindData(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes a HolderBrickRigsCategory for every type
        // except the ad type.
        HolderBrickRigsCategory categoryHolder = (HolderBrickRigsCategory) holder;
        final ModelBrickRigsMod modItemsModel = itemsModelList.get(position);
        categoryHolder.binding.elementText.setText(modItemsModel.getTitle());
        // Visibility is set on both branches because holders are recycled, so a row that hid its
        // image must show it again. If a load fails, Glide shows the launcher icon instead.
        if (!modItemsModel.getThumb().isEmpty()) {
            categoryHolder.binding.imgView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(modItemsModel.getThumb()).error(R.mipmap.ic_launcher).into(categoryHolder.binding.imgView);
        } else {
            categoryHolder.binding.imgView.setVisibility(View.GONE);
        }
        categoryHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation runs only from the ad-finished callback, so the item screen opens
                // after the interstitial step.
                MyBrickRigsApp.adsController.showInterstitial(activity, true, new AdsController.adFinishedListener() {
                    @Override
                    public void onAdFinished() {
                        // Fades are set for both push and pop, so returning to the list fades as
                        // well.
                        NavOptions navOptions = new NavOptions.Builder()
                                .setEnterAnim(R.anim.fade_in)
                                .setExitAnim(R.anim.fade_out)
                                .setPopEnterAnim(R.anim.fade_in)
                                .setPopExitAnim(R.anim.fade_out)
                                .build();
                        Bundle bundle = new Bundle();
                        // The keys "mod" and "category" must match what the destination reads.
                        bundle.putSerializable("mod", modItemsModel);
                        bundle.putSerializable("category", category);
                        // The action is defined from the addon fragment, so this call resolves
                        // only while that fragment is the current destination.
                        navController.navigate(R.id.action_nav_fragment_addon_to_nav_fragment_item, bundle, navOptions);
                    }
                });
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a title of "Native" or "" gives an ad row, and a title of "Truck" gives a
        // mod row. The null check comes first, so getTitle is never called on a null entry.
        if (itemsModelList.get(position) == null || itemsModelList.get(position).getTitle().isEmpty() || itemsModelList.get(position).getTitle().equalsIgnoreCase("native")) {
            return Constant.ADAPTER_ITEM_AD;
        } else {
            return Constant.ADAPTER_ITEM_DATA;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad entries, because they sit in the same list.
        return itemsModelList.size();
    }
}
