/*
 * Runnable that, when run, fires the stored button's click as if the user had tapped it.
 */
package com.zallario.nh1.Conversion;

import android.widget.Button;

class ButtonClickRunnable implements Runnable {

    ButtonClickRunnable(ShiftedTemperatureListener owner, Button button)
    {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void run() {
        // performClick runs the button's click listener and also plays the click sound and sends
        // the accessibility click event.
        button.performClick();
    }

    final ShiftedTemperatureListener owner;
    private final Button button;
}
