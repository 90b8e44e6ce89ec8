// Stand-in for com.tubb.calendarselector.library (not served by any registry), kept in stubs/:
// draws one month as a 7-column grid of square day cells; a tap on a day goes to the bound
// CalendarSelector, and days inside its selection are drawn highlighted.
package com.tubb.calendarselector.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MonthView extends View {
    private static final int SELECTED_COLOR = Color.parseColor("#3F8CE8");

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SCMonth month;
    private CalendarSelector selector;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        selectedPaint.setColor(SELECTED_COLOR);
    }

    public void setSCMonth(SCMonth month) {
        this.month = month;
        requestLayout();
        invalidate();
    }

    void setSelector(CalendarSelector selector) {
        this.selector = selector;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (7 * 48 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        int rows = month == null ? 0 : month.weekRows();
        setMeasuredDimension(width, rows * (width / 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (month == null) {
            return;
        }
        float cell = getWidth() / 7f;
        int lead = month.leadingBlanks();
        int count = month.dayCount();
        for (int day = 1; day <= count; day++) {
            int index = lead + day - 1;
            float left = (index % 7) * cell;
            float top = (index / 7) * cell;
            boolean selected = selector != null
                    && selector.isSelected(new FullDay(month.getYear(), month.getMonth(), day));
            if (selected) {
                canvas.drawRect(left, top + cell * 0.1f, left + cell, top + cell * 0.9f, selectedPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : Color.BLACK);
            float baseline = top + cell / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(day), left + cell / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (month == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            float cell = getWidth() / 7f;
            int column = (int) (event.getX() / cell);
            int row = (int) (event.getY() / cell);
            int day = row * 7 + column - month.leadingBlanks() + 1;
            if (column >= 0 && column < 7 && day >= 1 && day <= month.dayCount() && selector != null) {
                selector.onDayClick(new FullDay(month.getYear(), month.getMonth(), day));
            }
        }
        return true;
    }
}
