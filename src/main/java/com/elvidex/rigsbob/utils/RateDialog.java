/*
 * Rating prompt built from Constant.rateModel, showing its title, description and an image that
 * Glide loads at half and a fifth of the device-size values. A forced rating makes the dialog
 * non-cancelable and hides the Later button. A zero rating only shows a toast and keeps the dialog
 * open. A rating at or above minStars opens the in-app review when open equals "inApp" in any
 * case, and the store rating otherwise. A lower rating only stores "rated" = true in preferences.
 */
package com.elvidex.rigsbob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.elvidex.rigsbob.R;
import com.elvidex.rigsbob.databinding.DialogRateBinding;
import com.bumptech.glide.Glide;

public class RateDialog extends Dialog {

    private final Activity activity;
    DialogRateBinding binding;

    public RateDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (Utils.getDeviceSize(activity, 1) * 0.9F),
                (int) (Utils.getDeviceSize(activity, 2) * 0.7F));
        binding = DialogRateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.dialogTitle.setText(Constant.rateModel.getTitle());
        binding.dialogDescription.setText(Constant.rateModel.getDescription());
        Glide.with(activity)
                .load(Constant.rateModel.getImg())
                .override((int) (Utils.getDeviceSize(activity, 1) / 2f),
                        (int) (Utils.getDeviceSize(activity, 2) / 5f)).into(binding.dialogImage);

        // With forceRate on, back and outside taps cannot close it, and hiding Later leaves Rate
        // as the only exit.
        setCancelable(!Constant.rateModel.isForceRate());
        if (Constant.rateModel.isForceRate()) binding.dialogLater.setVisibility(View.GONE);

        binding.dialogRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero means no star was picked; the dialog stays open until one is.
                if (binding.ratingBar1.getRating() == 0) {
                    Utils.makeToast(activity, activity.getString(R.string.please_rate_first));
                    return;
                }
                // Example: with minStars 4, a rating of 4 or 5 goes to the review path, while 3
                // only records the "rated" flag.
                if (binding.ratingBar1.getRating() >= Constant.rateModel.getMinStars()) {
                    if (Constant.rateModel.getOpen().equalsIgnoreCase("inApp")) {
                        Utils.showInAppReview(activity);
                    } else
                        Utils.rateApp(activity);
                } else {
                    // Writes through SharedPreferenceUtils, which uses the default preferences
                    // file.
                    new SharedPreferenceUtils(activity).putBoolean("rated", true);
                }
                dismiss();
            }
        });
        binding.dialogLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
