/*
 * Keeps its own look flag apart from the preference's real enabled state. Each bind applies the
 * flag to every view in the row, and while the flag is false a click skips the toggle.
 */
package com.brimero.yangthecatlite;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A checkbox that can look disabled while it still takes clicks: Settings uses it for locked
 * items, whose click opens the unlock prompt instead of toggling the box.
 */
public class DisabledAppearanceCheckboxPreference extends CheckBoxPreference {

	/**
	 * Only this flag greys the row; the preference's real enabled state is left alone, so clicks
	 * still arrive.
	 */
	private boolean enabledAppearance = true;

	public DisabledAppearanceCheckboxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEnabledAppearance(boolean enabled) {
		enabledAppearance = enabled;
		// notifyChanged makes the list rebind the row, so the new look shows without reopening the
		// screen.
		notifyChanged();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		setEnabledOnViews(view, enabledAppearance);
	}

	// while it looks disabled a click reaches only the click listener
	@Override
	protected void onClick() {
		if (enabledAppearance) {
			super.onClick();
		}
	}

	/**
	 * Recursive because the row is a ViewGroup, so its title, summary and checkbox all get greyed,
	 * not only the outer layout.
	 */
	private void setEnabledOnViews(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setEnabledOnViews(group.getChildAt(i), enabled);
			}
		}
	}
}
