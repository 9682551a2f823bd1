/*
 * Makes one FragmentBrickRigsCategory page for each key of Constant.modsModelList, in the map's
 * key iteration order.
 */
package com.elvidex.rigsbob.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elvidex.rigsbob.fragments.FragmentBrickRigsCategory;
import com.elvidex.rigsbob.utils.Constant;

public class ViewPagerBrickRigsAdapter extends FragmentStateAdapter {

    public ViewPagerBrickRigsAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The key at this index in the map's iteration order names the page's category, so page
        // order depends on that order staying fixed.
        return FragmentBrickRigsCategory.newInstance((String) Constant.modsModelList.keySet().toArray()[position]);
    }

    @Override
    public int getItemCount() {
        return Constant.modsModelList.size();
    }
}
