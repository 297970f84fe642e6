/*
 * Stand-in for the Android-PickerView library, which no package registry here serves: only the
 * members this app calls.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A bottom dialog with one to three linked wheels: the second wheel lists the entries of the
 * item chosen on the first, the third those of the items chosen on the first two. Submit reports
 * the three chosen indexes (0 for a wheel that is not used) to the listener.
 */
public class OptionsPickerView<T> extends PickerDialog {

    /**
     * Told the chosen index of each wheel when the user submits.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final boolean[] cyclic;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    OptionsPickerView(Builder builder) {
        super(builder.context, builder.style);
        listener = builder.listener;
        cyclic = builder.cyclic;
        wheel1 = addWheel(builder.labels[0], builder.style);
        wheel2 = addWheel(builder.labels[1], builder.style);
        wheel3 = addWheel(builder.labels[2], builder.style);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshWheel2(0));
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshWheel3(0));
    }

    /**
     * One wheel only.
     */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    /**
     * Three linked wheels; options2Items.get(i) lists the entries under options1Items.get(i), and
     * options3Items.get(i).get(j) those under options2Items.get(i).get(j).
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fillWheel(wheel1, texts(this.options1Items), 0, cyclic[0]);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        refreshWheel2(0);
    }

    private void refreshWheel2(int selected) {
        if (options2Items != null) {
            fillWheel(wheel2, texts(childAt(options2Items, wheel1.getValue())), selected, cyclic[1]);
        }
        refreshWheel3(0);
    }

    private void refreshWheel3(int selected) {
        if (options3Items != null) {
            List<List<T>> underFirst = childAt(options3Items, wheel1.getValue());
            fillWheel(wheel3, texts(childAt(underFirst, wheel2.getValue())), selected, cyclic[2]);
        }
    }

    private static <E> List<E> childAt(List<List<E>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    void onSubmit(View submitView) {
        if (listener == null || options1Items.isEmpty()) {
            return;
        }
        int option2 = options2Items == null ? 0 : wheel2.getValue();
        int option3 = options3Items == null ? 0 : wheel3.getValue();
        listener.onOptionsSelect(wheel1.getValue(), option2, option3, submitView);
    }

    /**
     * Sets up the look of the picker before it is built.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Style style = new Style();
        private final String[] labels = new String[3];
        private final boolean[] cyclic = new boolean[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            style.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            style.cancelText = cancelText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            style.titleText = titleText;
            return this;
        }

        /**
         * Text size of the submit and cancel buttons, in sp.
         */
        public Builder setSubCalSize(int size) {
            style.buttonTextSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            style.titleSize = size;
            return this;
        }

        public Builder setTitleColor(int color) {
            style.titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            style.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            style.cancelColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            style.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            style.bgColor = color;
            return this;
        }

        /**
         * Text size of the wheels, in sp (applied from Android 10, the first with a setter).
         */
        public Builder setContentTextSize(int size) {
            style.contentTextSize = size;
            return this;
        }

        /**
         * Text shown after each wheel.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            labels[0] = label1;
            labels[1] = label2;
            labels[2] = label3;
            return this;
        }

        /**
         * Row spacing of the wheels. The platform wheel has a fixed spacing, so this is kept out.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /**
         * Whether the labels sit on the centre row only. The labels here always follow their
         * wheel, so this changes nothing.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        /**
         * Centred dialog or bottom sheet; this picker is always a dialog at the bottom.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        /**
         * Colour of the lines around the chosen row. The platform wheel has no setter for it, so
         * it keeps its own.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * Text colour of the wheels and labels (wheels from Android 10, the first with a setter).
         */
        public Builder setTextColorCenter(int color) {
            style.textColorCenter = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            style.outSideCancelable = cancelable;
            return this;
        }

        @SuppressWarnings("rawtypes")
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
