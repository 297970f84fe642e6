/*
 * Stand-in for the Android-PickerView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The frame both pickers share: a dialog at the bottom of the screen with a title bar (cancel,
 * title, submit) over a row of wheels. Cancel closes it; submit calls {@link #onSubmit(View)}
 * and then closes it.
 */
abstract class PickerDialog {

    static final int DEFAULT_TEXT_SIZE = 18;

    final Context context;
    private final Dialog dialog;
    final LinearLayout wheelRow;
    final TextView submitView;

    PickerDialog(Context context, Style style) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(style.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(style.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(style.titleBgColor);
        int padding = dp(12);
        titleBar.setPadding(padding, padding, padding, padding);

        TextView cancelView = newText(style.cancelText, style.cancelColor, style.buttonTextSize);
        cancelView.setOnClickListener(v -> dismiss());
        TextView titleView = newText(style.titleText, style.titleColor, style.titleSize);
        titleView.setGravity(Gravity.CENTER);
        submitView = newText(style.submitText, style.submitColor, style.buttonTextSize);
        submitView.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        titleBar.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submitView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER_VERTICAL);
        wheelRow.setPadding(padding, 0, padding, 0);
        root.addView(wheelRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Called with the submit view when the user confirms.
     */
    abstract void onSubmit(View submitView);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Adds a wheel, followed by its label when the label is not empty.
     */
    NumberPicker addWheel(String label, Style style) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Wheel text size and centre colour take effect only from Android 10 here, because
        // NumberPicker has no setters for them before that. Android-PickerView draws its own
        // wheels, so the library applies both on every Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    style.contentTextSize, context.getResources().getDisplayMetrics()));
            if (style.textColorCenter != 0) {
                wheel.setTextColor(style.textColorCenter);
            }
        }
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && !label.isEmpty()) {
            wheelRow.addView(newText(label, style.textColorCenter != 0 ? style.textColorCenter : Color.BLACK,
                    style.contentTextSize), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return wheel;
    }

    /**
     * Puts the texts on the wheel and selects the given index, hiding the wheel when there is
     * nothing to choose.
     */
    static void fillWheel(NumberPicker wheel, String[] texts, int selected, boolean cyclic) {
        wheel.setDisplayedValues(null);
        if (texts.length == 0) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.INVISIBLE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }

    private TextView newText(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return view;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The look both builders can set.
     */
    static class Style {
        String submitText = "确定";
        String cancelText = "取消";
        String titleText = "";
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int titleColor = Color.BLACK;
        int titleBgColor = 0xFFF5F5F5;
        int bgColor = Color.WHITE;
        int buttonTextSize = 17;
        int titleSize = DEFAULT_TEXT_SIZE;
        int contentTextSize = DEFAULT_TEXT_SIZE;
        int textColorCenter;
        boolean outSideCancelable = true;
    }
}
