/*
 * Shows an integer preference as a slider dialog with min and max labels and the current value.
 * The constructor reads the bounds and the default from XML attributes. onCreateDialogView reloads
 * the stored value each time the dialog opens, onProgressChanged tracks the slider, and
 * onDialogClosed stores the value only on a positive result. getSummary puts the stored value into
 * the summary text.
 */
package ru.garvarix.qled.livewallpaper.Settings;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ru.garvarix.qled.livewallpaper.R;

public final class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    private static final String appNamespace = "http://schemas.android.com/apk/res/example.colorinmotion";
    private static final String androidNamespace = "http://schemas.android.com/apk/res/android";
    private static final String defaultValueAttr = "defaultValue";
    private static final String minValueAttr = "AppMinValue";
    private static final String maxValueAttr = "AppMaxValue";

    private static final int defaultValueFallback = 80;
    private static final int minFallback = 0;
    private static final int maxFallback = 100;

    /**
     * Bounds are read once in the constructor; the slider's range is built from maxValue minus
     * minValue.
     */
    private final int minValue;
    private final int maxValue;
    private final int defaultValue;

    /**
     * The working value while the dialog is open; it is stored only when the dialog is confirmed.
     */
    private int value;

    private SeekBar seekBar;
    private TextView valueText;

    public SeekBarPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // Missing attributes fall back to 0, 100 and 80 in turn; the default comes from the
        // standard android namespace.
        minValue = attrs.getAttributeIntValue(appNamespace, minValueAttr, minFallback);
        maxValue = attrs.getAttributeIntValue(appNamespace, maxValueAttr, maxFallback);
        defaultValue = attrs.getAttributeIntValue(androidNamespace, defaultValueAttr, defaultValueFallback);
    }

    @Override
    protected View onCreateDialogView()
    {
        // Read again on every opening, so a value dragged and then cancelled is dropped the next
        // time.
        value = getPersistedInt(defaultValue);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_slider, null);

        ((TextView)view.findViewById(R.id.min_value)).setText(Integer.toString(minValue));
        ((TextView) view.findViewById(R.id.max_value)).setText(Integer.toString(maxValue));

        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        // SeekBar counts from 0, so the range is offset by minValue. With min 10, max 50 and a
        // stored 30, the max is 40 and the progress 20.
        seekBar.setMax(maxValue - minValue);
        seekBar.setProgress(value - minValue);
        seekBar.setOnSeekBarChangeListener(this);

        valueText = (TextView) view.findViewById(R.id.current_value);
        valueText.setText(Integer.toString(value));

        return view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult)
    {
        super.onDialogClosed(positiveResult);

        // return if change was cancelled
        if (!positiveResult) {
            return;
        }

        // persist current value if needed
        if (shouldPersist()) {
            persistValue(value);
            // The value goes through persistValue first, then persistInt saves it.
            persistInt(value);
        }

        // notify
        notifyChanged();
    }

    @Override
    public CharSequence getSummary()
    {
        // format summary string with current value
        String summary = super.getSummary().toString();
        // Shows the stored value, not the slider's value while the dialog is open.
        int value = getPersistedInt(defaultValue);
        return String.format(summary, value);
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch)
    {
        // Undoes the offset: with min 10, progress 25 gives 35.
        value = minValue + newValue;

        // change value text
        valueText.setText(Integer.toString(value));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    // Intentionally does nothing
    private void persistValue(int value)
    {
    }
}
