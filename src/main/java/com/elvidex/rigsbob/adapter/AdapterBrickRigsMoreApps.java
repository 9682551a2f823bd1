/*
 * Lists other apps in a RecyclerView and mixes in native-ad rows by the same rule as the mod list:
 * a null entry, an empty title or the title "native" becomes an ad row. App rows show a title and
 * an image. Tapping a row with a non-empty URL runs the interstitial and then opens that URL with
 * an ACTION_VIEW intent.
 */
package com.elvidex.rigsbob.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvidex.rigsbob.MyBrickRigsApp;
import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.databinding.HolderAdsBinding;
import com.elvidex.rigsbob.databinding.HolderMoreAppsBinding;
import com.elvidex.rigsbob.holders.HolderBrickRigsAds;
import com.elvidex.rigsbob.holders.HolderBrickRigsMoreApps;
import com.elvidex.rigsbob.models.ModelBrickRigsMoreApps;
import com.elvidex.rigsbob.utils.AdsController;
import com.elvidex.rigsbob.utils.Constant;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdapterBrickRigsMoreApps extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ModelBrickRigsMoreApps> moreAppsModels;
    private final Activity activity;

    public AdapterBrickRigsMoreApps(Activity activity, List<ModelBrickRigsMoreApps> moreAppsModels) {
        this.activity = activity;
        this.moreAppsModels = moreAppsModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ADAPTER_ITEM_AD is the ad row. Any other type inflates an app row.
        if (viewType == Constant.ADAPTER_ITEM_AD) {
            return new HolderBrickRigsAds(HolderAdsBinding.inflate(LayoutInflater.from(parent.getContext())));
        } else {
            return new HolderBrickRigsMoreApps(HolderMoreAppsBinding.inflate(LayoutInflater.from(parent.getContext())));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HolderBrickRigsAds) {
            //Show Ad Here
            HolderBrickRigsAds adsHolder = (HolderBrickRigsAds) holder;
            // Called on every bind, including when a recycled ad row comes back into view.
            MyBrickRigsApp.adsController.showSingleNative(activity, adsHolder.binding.flAdplaceholder);
        } else {
            onBindData(holder, position);
        }
    }

    private void onBindData(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every type except the ad type gets a HolderBrickRigsMoreApps.
        HolderBrickRigsMoreApps moreAppsHolder = (HolderBrickRigsMoreApps) holder;
        final ModelBrickRigsMoreApps moreAppsModel = moreAppsModels.get(position);
        moreAppsHolder.binding.elementText.setText(moreAppsModel.getTitle());
        // Visibility is set on both branches because holders are recycled. A failed load shows the
        // launcher icon.
        if (!moreAppsModel.getImg().isEmpty()) {
            moreAppsHolder.binding.imgView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(moreAppsModel.getImg()).error(R.mipmap.ic_launcher).into(moreAppsHolder.binding.imgView);
        } else {
            moreAppsHolder.binding.imgView.setVisibility(View.GONE);
        }
        moreAppsHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty URL the tap does nothing at all, not even the interstitial.
                if (!moreAppsModel.getUrl().isEmpty()) {
                    MyBrickRigsApp.adsController.showInterstitial(activity, true, new AdsController.adFinishedListener() {
                        @Override
                        public void onAdFinished() {
                            // The system picks a handler for the parsed URL. If no app can handle
                            // it, startActivity throws ActivityNotFoundException.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(moreAppsModel.getUrl()));
                            activity.startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a null entry or a title of "NATIVE" gives an ad row, and any other
        // non-empty title gives an app row.
        if (moreAppsModels.get(position) == null || moreAppsModels.get(position).getTitle().isEmpty() || moreAppsModels.get(position).getTitle().equalsIgnoreCase("native")) {
            return Constant.ADAPTER_ITEM_AD;
        } else {
            return Constant.ADAPTER_ITEM_DATA;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad entries, because they share the list.
        return moreAppsModels.size();
    }
}
