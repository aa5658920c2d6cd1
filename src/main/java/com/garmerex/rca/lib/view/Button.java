/*
 * A button that binds a LinkProperty and dispatches clicks on it. It stays hidden unless the link
 * has a title that localises to non-empty text. A timer link has its timer toggled on click, and
 * the host activity's orientation is locked while the timer runs and released when it stops. Any
 * other link is passed first to every registered EventHook and then to the configured link
 * handler. The orientation methods cast the context to Activity, so the button must live directly
 * in an Activity context.
 */
package com.garmerex.rca.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import com.garmerex.storm.UiSettings;
import com.garmerex.storm.ui.lib.EventHook;
import com.garmerex.storm.ui.model.property.ButtonProperty;
import com.garmerex.storm.ui.model.property.LinkProperty;

public class Button extends com.garmerex.storm.ui.view.Button {

    /**
     * Stored by populate(ButtonProperty) so click hooks can receive it. It is null if only
     * populate(LinkProperty) has been called.
     */
    private ButtonProperty property;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void populate(final ButtonProperty property) {
        this.property = property;
        super.populate(property);
    }

    @Override
    public void populate(final LinkProperty link) {
        setVisibility(View.GONE);

        // The timer is initialised at bind time, before any click, so it is ready when toggleTimer
        // runs.
        if (link instanceof TimerLinkProperty) {
            ((TimerLinkProperty) link).initTimer(this);
        }

        if (link != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (link instanceof TimerLinkProperty) {
                        ((TimerLinkProperty) link).toggleTimer(Button.this);

                        try {
                            // isRunning is read after toggling, so a click that starts the timer
                            // locks orientation and a click that stops it unlocks.
                            if (((TimerLinkProperty) link).isRunning()) {
                                lockOrientation();
                            } else {
                                unlockOrientation();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Dispatch the event to any listeners
                        for (EventHook hook : UiSettings.getInstance().getEventHooks()) {
                            // Hooks are notified before the handler runs, so they observe the
                            // click even if handling then moves to another screen.
                            hook.onViewLinkedClicked(v, property, link);
                        }

                        UiSettings.getInstance().getLinkHandler().handleLink(
                                getContext(),
                                link);
                    }
                }
            });

            if (link.getTitle() != null) {
                String localised = UiSettings.getInstance().getTextProcessor().process(link.getTitle());

                if (!TextUtils.isEmpty(localised)) {
                    setVisibility(View.VISIBLE);
                    setText(localised);
                }
            }

        } else {
            // Clears any listener left from an earlier bind when the view is reused without a
            // link.
            this.setOnClickListener(null);
        }
    }

    /**
     * Returns control to the sensor, allowing rotation again after lockOrientation pinned it.
     */
    public void unlockOrientation() {
        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void lockOrientation() {
        // Combines the configuration orientation with the display rotation to pin whichever of the
        // four orientations is currently shown. An undefined orientation matches neither case and
        // leaves the request unchanged.
        switch (this.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                switch (((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getRotation())
                {
                    // In portrait, rotation 0 or 270 maps to normal portrait, while 90 or 180
                    // falls to the default and maps to reverse portrait.
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_270:
                        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;

                    default:
                        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        break;
                }

                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                switch (((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getRotation())
                {
                    // In landscape, rotation 0 or 90 maps to normal landscape, and any other
                    // rotation maps to reverse landscape.
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;

                    default:
                        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        break;
                }

                break;
        }
    }
}
