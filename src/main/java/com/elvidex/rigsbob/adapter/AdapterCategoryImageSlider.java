/*
 * Pages through a list of image URLs. Each page is inflated from holder_image_slider, and Glide
 * cross-fades its image in.
 */
package com.elvidex.rigsbob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elvidex.rigsbob.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class AdapterCategoryImageSlider extends PagerAdapter {

    private List<String> imageList;

    public AdapterCategoryImageSlider(List<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = null;

        // Only an ImageView key is removed, and the key is whatever root view instantiateItem
        // returned.
        if(object instanceof ImageView)
            view = (ImageView) object;

        if(view != null)
            container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.holder_image_slider, container, false);
        ImageView imageView = view.findViewById(R.id.pager_item_image);
        // position indexes imageList directly, and getCount keeps it within the list's size.
        Glide.with(container.getContext()).load(imageList.get(position)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key returned by instantiateItem.
        return view == object;
    }
}
