/*
 * Animates a TextView's digits so each one rolls like an odometer toward the digits of the newest
 * text set on it. setRollingText parses the target digits and wraps every digit character in a
 * RollingDigitSpan that points back at this helper by slot index. It then starts a per-frame tick
 * posted on the view's animation timeline. The tick advances a shared progress value and, each
 * time progress reaches 1, moves digits one step toward their targets. The spans read the current
 * digit, target, direction and progress on every draw, and clock mode restricts four slots to hour
 * and minute ranges.
 */
package com.sytavik.sytavik._ActivityMain;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RollingNumberHelper {

    /**
     * Held weakly so the helper does not keep the view alive; a cleared reference stops the tick
     * and makes setRollingText do nothing.
     */
    private final WeakReference<TextView> viewRef;

    private CharSequence targetText = "";

    /**
     * Parallel per-slot lists of equal length: the digit now shown, the digit being rolled to, and
     * the roll direction (+1 or -1) for each slot.
     */
    private final ArrayList<Integer> currentDigits = new ArrayList<>();
    private final ArrayList<Integer> targetDigits = new ArrayList<>();

    private final ArrayList<Integer> directions = new ArrayList<>();

    /**
     * Fraction of the current one-digit step, from 0 up to 1; the spans shift glyphs by progress
     * times the line height.
     */
    private float progress = 0f;

    /**
     * Progress added per frame; the default 0.01 takes about 100 frames per digit step.
     */
    private float speed = 0.01f;

    private boolean running = false;

    /**
     * The first value is shown directly without rolling, since there is no earlier value to roll
     * from.
     */
    private boolean firstValue = true;

    private boolean clockMode = false;


    /**
     * Runs once per animation frame until every current digit equals its target, the view is gone,
     * or stop clears running.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            TextView v = viewRef.get();
            if (v == null) {
                running = false;
                return;
            }

            if (!running)
                return;

            // Invalidating after resetting progress redraws the final digits unshifted.
            boolean allMatch = !anyDigitsNotAtTarget();
            if (allMatch) {
                running = false;
                progress = 0f;
                v.invalidate();
                return;
            }

            // Recomputed every frame so a target changed mid-roll takes the shortest way from
            // where the digits now stand.
            updateDirections();

            progress += speed;
            if (progress >= 1f) {
                progress = 0f;
                // Clock mode steps only the leftmost slot that differs, so hours settle before
                // minutes; otherwise every differing slot steps together.
                if (clockMode) {
                    for (int i = 0; i < targetDigits.size(); i++) {
                        int cur = currentDigits.get(i);
                        int tgt = targetDigits.get(i);
                        if (cur != tgt) {
                            int dir = directions.get(i);
                            if (dir > 0)
                                currentDigits.set(i, stepForward(i, cur));
                            else
                                currentDigits.set(i, stepBackward(i, cur));
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < targetDigits.size(); i++) {
                        int cur = currentDigits.get(i);
                        int tgt = targetDigits.get(i);
                        if (cur == tgt)
                            continue;
                        int dir = directions.get(i);
                        // Adding 9 modulo 10 steps back without going negative, so 0 becomes 9.
                        if (dir > 0)
                            currentDigits.set(i, (cur + 1) % 10);
                        else
                            currentDigits.set(i, (cur + 9) % 10);
                    }
                }
            }

            v.invalidate();
            // Reposting keeps the loop going one frame at a time.
            v.postOnAnimation(this);
        }
    };


    public RollingNumberHelper(TextView textView) {
        this.viewRef = new WeakReference<>(textView);
    }

    private boolean anyDigitsNotAtTarget() {
        for (int i = 0; i < targetDigits.size(); i++) {
            if (!currentDigits.get(i).equals(targetDigits.get(i)))
                return true;
        }
        return false;
    }

    /**
     * Clamps each current digit into 0..maxForSlot; for slot 1 the bound follows the current hour
     * tens, not the target.
     */
    private void clampCurrentToRangeIfNeeded() {
        if (!clockMode)
            return;
        for (int i = 0; i < currentDigits.size(); i++) {
            int max = maxForSlot(i);
            int v = currentDigits.get(i);
            if (v < 0)
                v = 0;
            if (v > max)
                v = max;
            currentDigits.set(i, v);
        }
    }

    private void clampTargetToRangeIfNeeded() {
        if (!clockMode)
            return;
        // Hour tens 0..2, hour ones 0..3 when tens is 2 else 0..9
        // Minute tens 0..5, minute ones 0..9
        if (!targetDigits.isEmpty()) {
            int v = targetDigits.get(0);
            if (v < 0) v = 0;
            if (v > 2) v = 2;
            targetDigits.set(0, v);
        }
        if (targetDigits.size() > 1) {
            // Uses the already clamped slot 0, so target digits 2 and 7 in the hour slots become 2
            // and 3.
            int max = (targetDigits.get(0) == 2) ? 3 : 9;
            int v = targetDigits.get(1);
            if (v < 0) v = 0;
            if (v > max) v = max;
            targetDigits.set(1, v);
        }
        if (targetDigits.size() > 2) {
            int v = targetDigits.get(2);
            if (v < 0) v = 0;
            if (v > 5) v = 5;
            targetDigits.set(2, v);
        }
        if (targetDigits.size() > 3) {
            int v = targetDigits.get(3);
            if (v < 0) v = 0;
            if (v > 9) v = 9;
            targetDigits.set(3, v);
        }
    }

    /**
     * Returns how many slots to skip when mapping digit characters to slots. The four slots always
     * hold HH MM, so "9:05" has three digit characters that map to slots 1, 2 and 3, giving offset
     * 1; without a colon, exactly three digits gives the same.
     */
    private int computeClockSlotOffset(CharSequence text) {
        // Count the digits before the colon
        String s = text.toString();
        int colon = s.indexOf(':');
        if (colon < 0)
            return s.replaceAll("[^0-9]", "").length() == 3 ? 1 : 0;
        int digitCountBefore = 0;
        for (int i = 0; i < colon; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c))
                digitCountBefore++;
        }
        // If only one hour digit was provided, shift spans by +1 so that
        // current digits (HH = 2 digits) map to slots within the format
        return (digitCountBefore == 1) ? 1 : 0;
    }

    /**
     * Rebuilds targetDigits from targetText and resizes the other lists only when the digit count
     * changed, so an unchanged count keeps the current digits and rolls on from them.
     */
    private void extractDigitsAndInitHistoryIfNeeded() {
        targetDigits.clear();

        if (clockMode) {
            // Expect format H*:MM and we normalize to HH:MM (supports 1 or 2 digits for hours)
            String s = targetText.toString();
            int hour = 0;
            int minute = 0;
            int colon = s.indexOf(':');
            if (colon >= 0) {
                String left = s.substring(0, colon).trim();
                String right = s.substring(colon + 1).trim();
                try {
                    // Unparsable parts stay 0, so "ab:30" gives 00:30.
                    hour = Integer.parseInt(left);
                } catch (Exception ignore) {
                }
                try {
                    minute = Integer.parseInt(right);
                } catch (Exception ignore) {
                }
            } else {
                // No colon; try to salvage digits: take last two as minutes, previous as hours
                String digits = s.replaceAll("[^0-9]", "");
                // "1230" gives hour 12 and minute 30; fewer than three digits leaves 00:00.
                if (digits.length() >= 3) {
                    int splitIndex = digits.length() - 2;
                    try {
                        hour = Integer.parseInt(digits.substring(0, splitIndex));
                        minute = Integer.parseInt(digits.substring(splitIndex));
                    } catch (Exception ignore) {
                    }
                }
            }

            // Out-of-range values are clamped, not wrapped: "25:75" becomes 23:59.
            if (hour < 0)
                hour = 0;
            if (hour > 23)
                hour = 23;
            if (minute < 0)
                minute = 0;
            if (minute > 59)
                minute = 59;

            // Store as 4 slots: HH MM
            targetDigits.add(hour / 10);
            targetDigits.add(hour % 10);
            targetDigits.add(minute / 10);
            targetDigits.add(minute % 10);
        } else {
            // Only digit characters count, so "12.5" gives slots 1, 2 and 5.
            for (int i = 0; i < targetText.length(); i++) {
                char c = targetText.charAt(i);
                if (Character.isDigit(c))
                    targetDigits.add(Character.digit(c, 10));
            }
        }

        // When the digit count changes, current digits restart at 0, so going from "9" to "10"
        // starts at 00 and rolls the first slot up to 1.
        if (currentDigits.size() != targetDigits.size()) {
            currentDigits.clear();
            for (int i = 0; i < targetDigits.size(); i++)
                currentDigits.add(0);
        }

        if (directions.size() != targetDigits.size()) {
            directions.clear();
            for (int i = 0; i < targetDigits.size(); i++)
                directions.add(+1);
        }
    }

    /**
     * Highest digit a slot may show: 9 outside clock mode; in clock mode 2, then 3 or 9, then 5,
     * then 9 for hour tens, hour ones, minute tens and minute ones.
     */
    private int maxForSlot(int slot) {
        if (!clockMode)
            return 9;
        switch (slot) {
            case 0:
                return 2; // H10
            case 1:
                return (!currentDigits.isEmpty() && currentDigits.get(0) == 2) ? 3 : 9; // H1
            case 2:
                return 5; // M10
            case 3:
                return 9; // M1
            default:
                return 9;
        }
    }

    /**
     * Also called by RollingDigitSpan to pick the incoming glyph; wraps past the slot maximum to
     * 0, so slot 2 goes from 5 to 0.
     */
    public int stepForward(int slot, int value) {
        int max = maxForSlot(slot);
        int next = value + 1;
        if (next > max)
            next = 0;
        return next;
    }

    /**
     * Wraps below 0 to the slot maximum, so slot 2 goes from 0 to 5.
     */
    public int stepBackward(int slot, int value) {
        int max = maxForSlot(slot);
        int prev = value - 1;
        if (prev < 0)
            prev = max;
        return prev;
    }

    private int rangeSize(int slot) {
        return maxForSlot(slot) + 1;
    }

    /**
     * Steps needed moving up with wrap-around; with range 10, from 8 to 1 gives (1 - 8 + 10) % 10
     * = 3.
     */
    private int stepsForward(int slot, int from, int to) {
        int size = rangeSize(slot);
        return (to - from + size) % size;
    }

    /**
     * Same count moving down; from 8 to 1 gives (8 - 1 + 10) % 10 = 7.
     */
    private int stepsBackward(int slot, int from, int to) {
        int size = rangeSize(slot);
        return (from - to + size) % size;
    }

    private void updateDirections() {
        if (clockMode) {
            // Keep current and target digits within clock ranges
            clampTargetToRangeIfNeeded();
            clampCurrentToRangeIfNeeded();
        }
        for (int i = 0; i < targetDigits.size(); i++) {
            int from = currentDigits.get(i);
            int to = targetDigits.get(i);
            int f = stepsForward(i, from, to);
            int b = stepsBackward(i, from, to);
            // Ties go forward; from 8 to 1 forward wins 3 to 7, so the digit rolls 8, 9, 0, 1.
            directions.set(i, f <= b ? +1 : -1);
        }
    }

    /**
     * Posts the tick only when not already running, so repeated setRollingText calls do not start
     * a second frame loop.
     */
    private void startIfNeeded() {
        TextView view = viewRef.get();
        if (view == null)
            return;
        if (!running) {
            running = true;
            view.postOnAnimation(tick);
        }
    }


    /**
     * These getters return defaults for out-of-range slots instead of throwing.
     */
    public int getCurrentDigit(int slot) {
        if (slot < 0 || slot >= currentDigits.size())
            return 0;
        return currentDigits.get(slot);
    }

    public int getDirection(int slot) {
        if (slot < 0 || slot >= directions.size())
            return +1;
        return directions.get(slot);
    }

    public float getProgress() {
        return progress;
    }

    public int getTargetDigit(int slot) {
        if (slot < 0 || slot >= targetDigits.size())
            return 0;
        return targetDigits.get(slot);
    }

    public void setClockMode(boolean enabled) {
        clockMode = enabled;
    }

    public void setRollSpeed(float progressPerFrame) {
        // Clamps to 0.001..1; at 1 a digit steps every frame, at 0.001 it takes about a thousand
        // frames.
        speed = Math.max(0.001f, Math.min(1.0f, progressPerFrame));
    }

    public void setRollingText(CharSequence newText) {
        TextView view = viewRef.get();
        if (view == null)
            return;

        if (newText == null)
            newText = "";
        targetText = newText;

        extractDigitsAndInitHistoryIfNeeded();

        // The first call copies the targets straight into the current digits and sets plain text,
        // with no spans and no tick.
        if (firstValue) {
            firstValue = false;

            currentDigits.clear();
            currentDigits.addAll(targetDigits);
            TextView v = viewRef.get();
            if (v != null)
                v.setText(targetText);
            return;
        }

        if (clockMode) {
            // Normalize target and current to valid ranges before slot mapping
            clampTargetToRangeIfNeeded();
            clampCurrentToRangeIfNeeded();
        }

        updateDirections();

        // Each digit character gets its own span, numbered left to right from slotOffset; other
        // characters stay ordinary text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(targetText);
        int slot = 0;
        int slotOffset = clockMode ? computeClockSlotOffset(targetText) : 0;
        for (int i = 0; i < ssb.length(); i++) {
            char c = ssb.charAt(i);
            if (Character.isDigit(c)) {
                ReplacementSpan span = new RollingDigitSpan(this, slot + slotOffset);
                ssb.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                slot++;
            }
        }

        // The SPANNABLE buffer keeps the replacement spans attached so the view draws digits
        // through them.
        view.setText(ssb, TextView.BufferType.SPANNABLE);

        startIfNeeded();
    }

    /**
     * Clearing running also makes any tick already posted return without reposting.
     */
    public void stop() {
        running = false;
        progress = 0f;
        TextView v = viewRef.get();
        if (v != null)
            v.removeCallbacks(tick);
    }


    /**
     * Draws one digit slot, sliding the current digit out and the next one in by the helper's
     * progress. It holds the helper weakly and falls back to the plain character when the helper
     * is gone or the slot is out of range.
     */
    public static class RollingDigitSpan extends ReplacementSpan {
        private final WeakReference<RollingNumberHelper> helperRef;
        private final int slot;

        public RollingDigitSpan(RollingNumberHelper helper, int slot) {
            this.helperRef = new WeakReference<>(helper);
            this.slot = slot;
        }

        /**
         * Copies the paint's font metrics and reports the width of the original character, so the
         * span does not change line height or layout.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            if (fm != null) {
                Paint.FontMetricsInt p = paint.getFontMetricsInt();
                fm.ascent = p.ascent;
                fm.descent = p.descent;
                fm.top = p.top;
                fm.bottom = p.bottom;
            }
            return Math.round(paint.measureText(text, start, end));
        }

        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end,
                         float x, int top, int y, int bottom,
                         Paint paint) {
            RollingNumberHelper helper = helperRef.get();
            if (helper == null) {
                canvas.drawText(text, start, end, x, y, paint);
                return;
            }

            if (slot < 0 || slot >= helper.targetDigits.size()) {
                canvas.drawText(text, start, end, x, y, paint);
                return;
            }

            int cur = helper.getCurrentDigit(slot);
            int tgt = helper.getTargetDigit(slot);

            Paint p = (paint instanceof TextPaint)
                    ? (TextPaint) paint
                    : new TextPaint(paint);

            // Clipping to the width of "8" confines both glyphs to one digit cell, so outgoing and
            // incoming digits do not spill into neighbours.
            float fixedWidth = p.measureText("8");

            final int saveCount = canvas.save();
            canvas.clipRect(x, top, x + fixedWidth, bottom);

            // A settled digit is drawn once, unshifted.
            if (cur == tgt) {
                canvas.drawText(new char[]{(char) (cur + '0')}, 0, 1, x, y, p);
                canvas.restoreToCount(saveCount);
                return;
            }

            // The offset grows from 0 to the full line height as progress runs up to 1.
            float h = (float) (bottom - top);
            float offset = helper.getProgress() * h;

            int dir = helper.getDirection(slot);

            char curChar = (char) (cur + '0');
            char nextChar;
            // The incoming digit follows the same wrap rules as the tick, so in clock mode it uses
            // the slot range.
            if (helper.clockMode) {
                int next = dir > 0 ? helper.stepForward(slot, cur) : helper.stepBackward(slot, cur);
                nextChar = (char) (next + '0');
            } else {
                int next = dir > 0 ? (cur + 1) % 10 : (cur + 9) % 10;
                nextChar = (char) (next + '0');
            }

            // Rolling forward, the current digit moves up and the next rises from one line below;
            // rolling backward, the current moves down and the next drops in from above.
            if (dir > 0) {
                canvas.drawText(new char[]{curChar}, 0, 1, x, y - offset, p);
                canvas.drawText(new char[]{nextChar}, 0, 1, x, y + h - offset, p);
            } else {
                canvas.drawText(new char[]{curChar}, 0, 1, x, y + offset, p);
                canvas.drawText(new char[]{nextChar}, 0, 1, x, y - h + offset, p);
            }

            canvas.restoreToCount(saveCount);
        }
    }
}
