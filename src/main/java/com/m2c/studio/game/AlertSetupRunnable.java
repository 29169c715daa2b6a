package com.m2c.studio.game;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Holds the controller and both scroll indicators so the static call can run later, once posted.
 */
public class AlertSetupRunnable implements Runnable {
    public final AlertController controller;

    public final View upIndicator;

    public final View downIndicator;

    public AlertSetupRunnable(AlertController controller, View upIndicator, View downIndicator) {
        this.controller = controller;
        this.upIndicator = upIndicator;
        this.downIndicator = downIndicator;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlertController.manageScrollIndicators(this.controller.g, this.upIndicator, this.downIndicator);
    }
}
