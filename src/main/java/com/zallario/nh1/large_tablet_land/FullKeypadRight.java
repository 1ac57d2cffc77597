/*
 * Right-hand keypad fragment that inflates full_keypad_right and adjusts its keys. It highlights
 * the four arithmetic operator keys in onPrepare and clears that highlight in onRelease. In
 * onDisplayChanged it changes which keys take up width: expression mode shows ans, next, open and
 * close and collapses bind30, sign, sqrt and sqr, while every other mode does the reverse.
 * Purchase status changes leave it untouched.
 */
package com.zallario.nh1.large_tablet_land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallario.calculator.BindButtonFragment;
import com.zallario.calculator.InputMode;
import com.zallario.calculator.PurchaseStatus;
import com.zallario.calculator.R;

public class FullKeypadRight  extends BindButtonFragment {

    @Override
    public void onRelease() {
        // getView is null before createView runs and after the view is destroyed, so this hook and
        // onPrepare need a live view.
        View root = getView();
        unhighlightButton(root, R.id.add);
        unhighlightButton(root, R.id.sub);
        unhighlightButton(root, R.id.mul);
        unhighlightButton(root, R.id.div);
    }

    @Override
    public void onDisplayChanged(InputMode m) {
        // Weight 0 with width 0 collapses a key. The visible keys split the row by weight. With
        // two keys at 1 and two at 0.9, the total is 3.8, so each wide key gets about 26% and each
        // narrow key about 24%.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
        LinearLayout.LayoutParams paramsWide = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams paramsNarrow = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.9f);

        View root = getView();

        if(m == InputMode.EXPRESSION) {
            root.findViewById(R.id.bind30).setLayoutParams(params);
            root.findViewById(R.id.sign).setLayoutParams(params);
            root.findViewById(R.id.sqrt).setLayoutParams(params);
            root.findViewById(R.id.sqr).setLayoutParams(params);
            root.findViewById(R.id.ans).setLayoutParams(paramsWide);
            root.findViewById(R.id.next).setLayoutParams(paramsWide);
            root.findViewById(R.id.open).setLayoutParams(paramsNarrow);
            root.findViewById(R.id.close).setLayoutParams(paramsNarrow);
        }
        else {
            // Outside expression mode the roles swap: bind30 and sign become the wide pair and
            // sqrt and sqr the narrow pair.
            root.findViewById(R.id.bind30).setLayoutParams(paramsWide);
            root.findViewById(R.id.sign).setLayoutParams(paramsWide);
            root.findViewById(R.id.sqrt).setLayoutParams(paramsNarrow);
            root.findViewById(R.id.sqr).setLayoutParams(paramsNarrow);
            root.findViewById(R.id.ans).setLayoutParams(params);
            root.findViewById(R.id.next).setLayoutParams(params);
            root.findViewById(R.id.open).setLayoutParams(params);
            root.findViewById(R.id.close).setLayoutParams(params);
        }
    }

    @Override
    public void onStateChanged(PurchaseStatus newStatus, View root) {
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.full_keypad_right, container, false);
    }

    @Override
    public void onPrepare() {
        View view = getView();
        // Highlighting is applied per id, so the unhighlight list in onRelease must name the same
        // four keys to undo it fully.
        highlightButton(view, R.id.add);
        highlightButton(view, R.id.sub);
        highlightButton(view, R.id.mul);
        highlightButton(view, R.id.div);
    }
}
