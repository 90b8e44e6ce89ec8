// Stand-in for com.tubb.calendarselector.library (not served by any registry), kept in stubs/:
// keeps a day-range selection shared by the MonthViews of a RecyclerView. The first tap starts a
// range, the second tap closes it (in either order) and reports it; a further tap starts anew.
package com.tubb.calendarselector.library;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CalendarSelector implements Parcelable {
    private final List<SCMonth> months;
    /** Selection mode given by the caller; range ("segment") selection is what is implemented. */
    private final int mode;
    private FullDay start;
    private FullDay end;
    private SegmentSelectListener listener;
    private RecyclerView recyclerView;

    public CalendarSelector(List<SCMonth> months, int mode) {
        this.months = months;
        this.mode = mode;
    }

    public void addSelectedSegment(FullDay startDay, FullDay endDay) {
        if (endDay.key() < startDay.key()) {
            start = endDay;
            end = startDay;
        } else {
            start = startDay;
            end = endDay;
        }
        refresh();
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        this.listener = listener;
    }

    /** Attaches the month view shown at the adapter position, so it draws and edits this selection. */
    public void bind(RecyclerView recyclerView, MonthView monthView, int position) {
        this.recyclerView = recyclerView;
        monthView.setSelector(this);
        monthView.invalidate();
    }

    boolean isSelected(FullDay day) {
        if (start == null) {
            return false;
        }
        if (end == null) {
            return day.equals(start);
        }
        return day.key() >= start.key() && day.key() <= end.key();
    }

    void onDayClick(FullDay day) {
        if (listener != null && listener.onInterceptSelect(day)) {
            return;
        }
        if (start == null || end != null) {
            start = day;
            end = null;
        } else {
            if (day.key() < start.key()) {
                end = start;
                start = day;
            } else {
                end = day;
            }
            if (listener != null) {
                listener.onSegmentSelect(start, end);
            }
        }
        refresh();
    }

    private void refresh() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(months.size());
        for (SCMonth m : months) {
            dest.writeInt(m.getYear());
            dest.writeInt(m.getMonth());
            dest.writeInt(m.getFirstDayOfWeek());
        }
        dest.writeInt(mode);
        dest.writeParcelable(start, flags);
        dest.writeParcelable(end, flags);
    }

    public static final Creator<CalendarSelector> CREATOR = new Creator<CalendarSelector>() {
        @Override
        public CalendarSelector createFromParcel(Parcel in) {
            int size = in.readInt();
            List<SCMonth> months = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                months.add(new SCMonth(in.readInt(), in.readInt(), in.readInt()));
            }
            CalendarSelector selector = new CalendarSelector(months, in.readInt());
            selector.start = in.readParcelable(FullDay.class.getClassLoader());
            selector.end = in.readParcelable(FullDay.class.getClassLoader());
            return selector;
        }

        @Override
        public CalendarSelector[] newArray(int size) {
            return new CalendarSelector[size];
        }
    };
}
