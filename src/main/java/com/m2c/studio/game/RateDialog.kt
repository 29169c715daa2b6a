/*
 * Inflates dialog_rate itself, wraps it in a RateDialogBinding, and gives the submit button a
 * listener holding both the binding and this dialog. That lets the listener read the stars and
 * reach listener.
 */
package com.m2c.studio.game

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RatingBar
import com.laser.simulated.prank.virtual.R

/**
 * Asks for a star rating; submitting it tells listener whether it was high (RateDialogClickListener).
 */
class RateDialog(context: Context, @JvmField val listener: DialogListener?) : Dialog(context) {
    val binding: RateDialogBinding

    init {
        val view = layoutInflater.inflate(R.layout.dialog_rate, null, false) as LinearLayout
        // The !! calls make a layout lacking rating_bar or btn_submit fail when the dialog is
        // built.
        binding = RateDialogBinding(view, view.findViewById<RatingBar>(R.id.rating_bar)!!, view.findViewById<Button>(R.id.btn_submit)!!)
        setContentView(binding.root)
        binding.btnSubmit.setOnClickListener(RateDialogClickListener(binding, this))
    }
}
