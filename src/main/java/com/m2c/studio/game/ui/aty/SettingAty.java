/*
 * Shows a settings screen whose entries each hand off to another screen, app or dialog: going
 * back, rating, sharing, sending feedback by email, browsing more apps in the store, and opening
 * the privacy policy. createBinding inflates the layout and checks that every required view is
 * present. initView gives all six tappable views the same click handler and one shared touch
 * listener. onClick picks the action by comparing the clicked view with each binding field. Launch
 * failures in the share, feedback, store and policy handlers are caught and ignored.
 */
package com.m2c.studio.game.ui.aty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.m2c.studio.game.ActivitySettingBinding;
import com.m2c.studio.game.AppRater;
import com.m2c.studio.game.SoundManager;
import com.m2c.studio.game.BaseBindingActivity;
import com.m2c.studio.game.DialogListener;
import com.m2c.studio.game.RateDialog;
import com.m2c.studio.game.ScaleOnTouchListener;
import com.m2c.studio.game.ui.view.StatusBarView;
import com.laser.simulated.prank.virtual.R;
import kotlin.jvm.internal.Intrinsics;

public final class SettingAty extends BaseBindingActivity<ActivitySettingBinding> implements View.OnClickListener {

    @Override
    public ActivitySettingBinding createBinding() {
        View view = getLayoutInflater()
                .inflate(R.layout.activity_setting, null, false);
        // id always names the view about to be looked up, so the error below reports the first
        // missing one. For example, if tv_more is absent, id is R.id.tv_more when the chain
        // breaks.
        int id = R.id.iv_back;
        ImageView ivBack = view.findViewById(R.id.iv_back);
        if (ivBack != null) {
            id = R.id.sbv;
            StatusBarView statusBarView = view.findViewById(R.id.sbv);
            if (statusBarView != null) {
                id = R.id.sp_top;
                Space spaceTop = view.findViewById(R.id.sp_top);
                if (spaceTop != null) {
                    id = R.id.tv_feedback;
                    TextView tvFeedback = view.findViewById(R.id.tv_feedback);
                    if (tvFeedback != null) {
                        id = R.id.tv_more;
                        TextView tvMore = view.findViewById(R.id.tv_more);
                        if (tvMore != null) {
                            id = R.id.tv_policy;
                            TextView tvPolicy = view.findViewById(R.id.tv_policy);
                            if (tvPolicy != null) {
                                id = R.id.tv_rate;
                                TextView tvRate = view.findViewById(R.id.tv_rate);
                                if (tvRate != null) {
                                    id = R.id.tv_share;
                                    TextView tvShare = view.findViewById(R.id.tv_share);
                                    if (tvShare != null) {
                                        // The root is cast to ConstraintLayout, so the layout's
                                        // root must be of that type.
                                        ActivitySettingBinding binding = new ActivitySettingBinding((ConstraintLayout) view,
                                                ivBack, statusBarView, spaceTop, tvFeedback, tvMore, tvPolicy, tvRate, tvShare);
                                        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                                        return binding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:id/name form for the error message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void initView() {
        SoundManager soundManager = SoundManager.INSTANCE;
        ImageView ivBack = this.getBinding().ivBack;
        Intrinsics.checkNotNullExpressionValue(ivBack, "ivBack");
        // Each view is handed to SoundManager.setClick together with this activity as its click
        // listener.
        soundManager.setClick(ivBack, this);
        TextView tvRate = this.getBinding().tvRate;
        Intrinsics.checkNotNullExpressionValue(tvRate, "tvRate");
        soundManager.setClick(tvRate, this);
        TextView tvShare = this.getBinding().tvShare;
        Intrinsics.checkNotNullExpressionValue(tvShare, "tvShare");
        soundManager.setClick(tvShare, this);
        TextView tvFeedback = this.getBinding().tvFeedback;
        Intrinsics.checkNotNullExpressionValue(tvFeedback, "tvFeedback");
        soundManager.setClick(tvFeedback, this);
        TextView tvMore = this.getBinding().tvMore;
        Intrinsics.checkNotNullExpressionValue(tvMore, "tvMore");
        soundManager.setClick(tvMore, this);
        TextView tvPolicy = this.getBinding().tvPolicy;
        Intrinsics.checkNotNullExpressionValue(tvPolicy, "tvPolicy");
        soundManager.setClick(tvPolicy, this);
        View[] views = new View[]{ivBack, tvRate, tvShare, tvFeedback, tvMore, tvPolicy};
        // One listener instance is shared by all six views.
        ScaleOnTouchListener scaleOnTouchListener = new ScaleOnTouchListener(0.9F);
        int count = views.length;

        for(int index = 0; index < count; ++index) {
            views[index].setOnTouchListener(scaleOnTouchListener);
        }

    }

    @Override
    public void onClick(View view) {
        // The clicked view is matched against each binding field in turn; a view that matches none
        // does nothing.
        if (Intrinsics.areEqual(view, this.getBinding().ivBack)) {
            // Going through the dispatcher lets registered back callbacks run before the default
            // back handling.
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            if (Intrinsics.areEqual(view, this.getBinding().tvRate)) {
                // Only a high rating leads anywhere; a low rating is ignored.
                DialogListener listener = new DialogListener() {
                    @Override
                    public void onHighRating() {
                        AppRater.rate(SettingAty.this);
                    }

                    @Override
                    public void onLowRating() {
                    }
                };
                RateDialog rateDialog = new RateDialog(this, listener);
                rateDialog.show();
            } else {
                if (Intrinsics.areEqual(view, this.getBinding().tvShare)) {
                    try {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", this.getResources().getString(R.string.app_name));
                        StringBuilder textBuilder = new StringBuilder();
                        // The shared text is three newlines, then the store page for this package,
                        // then two more newlines.
                        String textPrefix = "\n\n\n";
                        String storeLink = "https://play.google.com/store/apps/details?id=" + this.getPackageName() + " \n\n";
                        shareIntent.putExtra("android.intent.extra.TEXT", textBuilder.append(textPrefix).append(storeLink).toString());
                        // The chooser lets the user pick a target app; any failure here is
                        // ignored.
                        this.startActivity(Intent.createChooser(shareIntent, "Share to"));
                    } catch (Exception ignored) {
                    }
                } else if (Intrinsics.areEqual(view, this.getBinding().tvFeedback)) {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.setData(Uri.parse("mailto:feedback@studio.example"));
                    // Example: for an app named N at version 1.2 the subject becomes "Feedback N,
                    // version 1.2 :". If the package lookup fails, versionName is empty and the
                    // subject is "Feedback N, version  :".
                    StringBuilder subjectBuilder = (new StringBuilder())
                            .append("Feedback ")
                            .append(this.getResources().getString(R.string.app_name))
                            .append(", version ");
                    String versionName;
                    try {
                        PackageManager packageManager = this.getPackageManager();
                        String packageName = this.getPackageName();
                        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                        // If versionName is null, StringBuilder appends the text "null" to the
                        // subject.
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        versionName = "";
                    }

                    String subject = subjectBuilder.append(versionName).append(" :").toString();
                    intent.putExtra("android.intent.extra.SUBJECT", subject);

                    try {
                        // SENDTO with a mailto URI limits the handlers to email apps; if none
                        // exists, the exception is swallowed.
                        this.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                } else if (Intrinsics.areEqual(view, this.getBinding().tvMore)) {
                    try {
                        // The market scheme needs a store app, and ActivityNotFoundException
                        // covers the case where none is installed.
                        this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Apps")));
                    } catch (ActivityNotFoundException ignored) {
                    } catch (NullPointerException ignored) {
                    }
                } else if (Intrinsics.areEqual(view, this.getBinding().tvPolicy)) {
                    Uri policyUri = Uri.parse("https://studio.example/PrivacyPolicy.html");
                    Intent showPolicy = new Intent("android.intent.action.VIEW", policyUri);

                    try {
                        // If no app can view the URI, the launch throws and the tap has no effect.
                        this.startActivity(showPolicy);
                    } catch (Exception ignored) {
                    }
                }

            }
        }
    }
}
