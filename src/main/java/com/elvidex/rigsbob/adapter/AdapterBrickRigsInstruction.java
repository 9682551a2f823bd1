/*
 * Pages through instruction steps in a ViewPager. Each page is inflated from holder_instruction
 * and gets a Glide-loaded image and its caption text. Pages are built on demand and added to the
 * container, and the page view itself serves as the key object that isViewFromObject compares.
 */
package com.elvidex.rigsbob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.models.ModelBrickRigsInstruction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class AdapterBrickRigsInstruction extends PagerAdapter {
    private List<ModelBrickRigsInstruction> instructionModels;

    public AdapterBrickRigsInstruction(List<ModelBrickRigsInstruction> instructionModels) {
        this.instructionModels = instructionModels;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = null;

        // Only a ConstraintLayout key is removed from the container. Any other object is left in
        // place.
        if(object instanceof ConstraintLayout)
            view = (ConstraintLayout) object;

        if(view != null)
            container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.holder_instruction, container, false);
        ModelBrickRigsInstruction instruction = instructionModels.get(position);
        ImageView imageView = view.findViewById(R.id.img_view);
        AppCompatTextView tvImgDsc = view.findViewById(R.id.tv_tutorial_description);
        String imgUrl = instruction.getImg();
        // The image cross-fades in when it arrives, while the caption set on the next line shows
        // at once.
        Glide.with(container.getContext()).load(imgUrl).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
        tvImgDsc.setText(instruction.getText());
        // The adapter has to add the page itself, because PagerAdapter leaves that to
        // instantiateItem.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return instructionModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

}
