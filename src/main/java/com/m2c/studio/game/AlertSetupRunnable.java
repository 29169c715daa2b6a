package com.m2c.studio.game;

import android.view.View;

import androidx.appcompat.app.AlertController;

/**
 * Holds the controller and both panels so the static call can run later, once posted.
 */
public class AlertSetupRunnable implements Runnable {
    public final AlertController controller;

    public final View parentPanel;

    public final View topPanel;

    public AlertSetupRunnable(AlertController controller, View view, View view2) {
        this.controller = controller;
        this.parentPanel = view;
        this.topPanel = view2;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlertController.manageScrollIndicators(this.controller.g, this.parentPanel, this.topPanel);
    }
}
