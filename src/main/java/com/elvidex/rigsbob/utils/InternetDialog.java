/*
 * Non-cancelable dialog shown when there is no connection, sized to 90% and 70% of the values
 * Utils.getDeviceSize returns for selectors 1 and 2. Retry and Cancel both dismiss it first and
 * then notify the optional callback, so the caller decides what happens next.
 */
package com.elvidex.rigsbob.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.elvidex.rigsbob.databinding.DialogNoInternetBinding;

public class InternetDialog extends Dialog {
    private final Activity context;
    private DialogInterface callback;
    DialogNoInternetBinding binding;

    public InternetDialog(Activity a) {
        super(a);
        this.context = a;
    }

    /**
     * Call before the user can tap a button; with no callback set, both buttons only dismiss the
     * dialog.
     */
    public void setInterface(DialogInterface dialogInterface){
        this.callback = dialogInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (Utils.getDeviceSize(context, 1) * 0.9F),
                (int) (Utils.getDeviceSize(context, 2) * 0.7F));
        binding = DialogNoInternetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissed before the callback runs, so the handler sees the dialog already
                // closed.
                if (callback != null) callback.onClose();
            }
        });
        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onRetry();
            }
        });
    }

    public interface DialogInterface {
        void onRetry();

        void onClose();
    }
}
