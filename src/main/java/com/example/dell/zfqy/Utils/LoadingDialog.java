/*
 * Builds its whole layout in code: a rounded, translucent dark panel with an icon above white
 * text. The window's own background is made transparent, so only the panel shows. The rotation is
 * started in show and cleared in dismiss, which ties the animation to the dialog being visible.
 * Sizes are given in dp and multiplied by the screen density.
 */
package com.example.dell.zfqy.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small modal box with a turning icon and a message ("申请发送中..." and the like), shown while a
 * request runs. Outside touches do not close it, the back key does; the screen dismisses it when
 * the request ends.
 */
public class LoadingDialog extends Dialog {

    /**
     * These are kept as fields so that show and dismiss can start and stop the rotation.
     */
    private ImageView imageView;
    private TextView textView;
    private RotateAnimation animation;

    /**
     * @param context  所在的Activity
     * @param msg      提示文字
     * @param iconRes  转动的图标
     */
    public LoadingDialog(Context context, String msg, int iconRes) {
        super(context);
        // This call has to come before setContentView, because a window feature cannot be
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // dp values are converted to pixels by multiplying by density. At density 2, the padding
        // is 40 px and the minimum width is 240 px.
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);

        imageView = new ImageView(context);
        imageView.setImageResource(iconRes);
        int size = (int) (40 * density);
        layout.addView(imageView, new LinearLayout.LayoutParams(size, size));

        textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        // The one-argument setTextSize takes scaled pixels (sp).
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(textView, textParams);

        setContentView(layout);
        if (getWindow() != null) {
            // Without a transparent window background, the dialog's default frame would show
            // around the rounded panel.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);

        // The pivot is at half the icon's own width and height, so the icon turns about its
        // centre. Each turn takes one second and repeats without end. The linear interpolator
        // keeps the speed even instead of easing at the start of each turn.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void show() {
        super.show();
        // startAnimation restarts the rotation from 0°, so each show begins a fresh turn.
        imageView.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // The animation is cleared before super.dismiss, so it stops even when that call throws.
        imageView.clearAnimation();
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // A request that ends after its screen is gone finds the window already detached.
            e.printStackTrace();
        }
    }
}
