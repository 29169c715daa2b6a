/*
 * Handles the rating dialog's submit click by sending the rating to the dialog's listener as high
 * or low, then closing the dialog.
 */
package com.m2c.studio.game;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RateDialogClickListener implements View.OnClickListener {
    public final RateDialogBinding binding;

    public final RateDialog dialog;

    public RateDialogClickListener(RateDialogBinding binding, RateDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(binding, "$this_apply");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        // Only ratings strictly above 4 count as high: 4.5 calls onHighRating, while 4.0 calls
        // onLowRating.
        if (binding.ratingBar.getRating() > 4.0f) {
            DialogListener dialogListener = dialog.listener;
            if (dialogListener != null) {
                dialogListener.onHighRating();
            }
        } else {
            DialogListener dialogListener = dialog.listener;
            if (dialogListener != null) {
                dialogListener.onLowRating();
            }
        }
        // The dialog is dismissed even when no listener is set.
        dialog.dismiss();
    }
}
