// Stand-in for com.tubb.calendarselector.library (not served by any registry), kept in stubs/:
// told when a day range has been picked; can veto single taps.
package com.tubb.calendarselector.library;

public abstract class SegmentSelectListener {
    /** Both ends chosen; startDay is never after endDay. */
    public abstract void onSegmentSelect(FullDay startDay, FullDay endDay);

    /** Return true to ignore the tap on selectingDay. */
    public boolean onInterceptSelect(FullDay selectingDay) {
        return false;
    }
}
