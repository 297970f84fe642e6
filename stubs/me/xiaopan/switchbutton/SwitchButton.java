/*
 * Stand-in for the SwitchButton library, which no package registry here serves: only the members
 * this app calls.
 */
package me.xiaopan.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track with a round thumb, green with the thumb on the right when
 * checked, grey with the thumb on the left when not. A tap toggles it and tells the
 * OnCheckedChangeListener, as for any CompoundButton.
 */
public class SwitchButton extends CompoundButton {

    private static final int CHECKED_COLOR = Color.parseColor("#4CD964");
    private static final int UNCHECKED_COLOR = Color.parseColor("#E5E5E5");
    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setButtonDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = View.resolveSize((int) (DEFAULT_WIDTH_DP * density)
                + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = View.resolveSize((int) (DEFAULT_HEIGHT_DP * density)
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (track.width() <= 0 || track.height() <= 0) {
            return;
        }
        float radius = track.height() / 2f;
        paint.setColor(isChecked() ? CHECKED_COLOR : UNCHECKED_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = Math.max(1f, track.height() / 15f);
        float thumbRadius = radius - inset;
        float thumbX = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, track.centerY(), thumbRadius, paint);
    }
}
