/*
 * A retained, invisible fragment that holds the active multifunction: either an input operation
 * whose values are typed on the calculator pages, or a layout setup shown in the image scroller.
 * setOperation binds the operation to the line array, collapses its input pages, clears them when
 * the kind of operation changes, and activates the first empty one. When ScientificCalculator
 * reaches the last page, it calls commitEntry, which builds the result, records it in History and
 * hands it to the activity. setScroller clears an active operation before showing the scroller;
 * clearScroller resets all state.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MultifunctionManager extends Fragment{
    /**
     * stores a multifunction operation until its results are committed to the calculator.
     */
    private MultifunctionItem operation;

    /**
     * the layout setup currently shown in the image scroller.
     */
    private MultifunctionLayoutSetup scrollerOperation;

    public MultifunctionLayoutSetup getScrollerOperation(){
        return scrollerOperation;
    }

    /**
     * The last committed result as shown by the activity; it is set by commitEntry and cleared by
     * clearScroller.
     */
    private ButtonGridAdapter entry;

    public ButtonGridAdapter getEntry(){
        return entry;
    }

    /*
    * the class of the last operation that was set. The digits of the current page are only reset
    * when a different kind of operation is set.
    **/
    private Class lastOperationClass;

    public MultifunctionManager() {
    }

    /**
     * The labels are cleared while operation is still set, because its input count says how many
     * rows to clear; afterwards all three fields are nulled.
     */
    void clearScroller(){
        LineArray lineArray = ((CalculatorActivity)getActivity()).getLineArray();
        if (operation != null && lineArray != null){
            lineArray.clearLabels(operation.getInputCount());
        }
        scrollerOperation = null;
        operation = null;
        entry = null;
    }

    void commitEntry(){
        CalculatorActivity ch = (CalculatorActivity)getActivity();
        FragmentManager fm = ch.getSupportFragmentManager();
        History history = (History) fm.findFragmentByTag("history");
        CalcController cc = ch.getCurrentPage();
        ButtonGridAdapter committedResult = operation.createResult(cc);
        // A null result leaves operation and scrollerOperation unchanged, so the user stays inside
        // the operation.
        if (committedResult != null){
            // Two objects are kept: the copy gets its listeners and is displayed, while the
            // original gets the middleman and goes into history.
            entry = committedResult.copy();
            committedResult
                    .setMiddleman((Middleman) getActivity().getSupportFragmentManager()
                            .findFragmentByTag("middleman"));
            entry.initListeners();
            history.addItem(committedResult);
            // The operation is handed over before being nulled, so the activity sees which
            // operation produced the entry.
            ch.setMultifunctionResult(operation, entry);
            operation = null;
            scrollerOperation = null;
        }
    }

    public void refreshCalculator(){
        ((CalculatorActivity) getActivity()).setMultifunctionResult(operation, entry);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.invisible_fragment, container, false);
    }

    /**
     * Acts only when an operation is active and the caller is the current page controller; it then
     * advances or commits using that operation's input count.
     */
    void refreshIfCurrent(CalcController current){
        if (operation != null){
            CalcController cc = ((CalculatorActivity) getActivity()).getCurrentPage();
            if (current == cc){
                cc.advanceOrCommit(operation.getInputCount());
            }
        }
    }

    void setOperation(MultifunctionItem op){
        if (op instanceof CubicEquationSolver){
            FragmentManager fm1 = getActivity().getSupportFragmentManager();
            InAppBilling billing = (InAppBilling) fm1.findFragmentByTag("in_app_billing");
            // For a CubicEquationSolver, when billing.isAvailable() returns true the billing state
            // is set to Cant_bill and the method returns, keeping the previous operation.
            if (billing.isAvailable()){
                billing.setUpgradeState(PurchaseStatus.Cant_bill);
                return;
            }
        }
        CalculatorActivity ch = (CalculatorActivity) getActivity();
        LineArray lineArray = ch.getLineArray();
        // The old operation's labels are cleared with its own input count before operation is
        // replaced.
        if (operation != null && lineArray != null){
            lineArray.clearLabels(operation.getInputCount());
        }
        operation = op;
        ch.showMultifunction(op);
        // The line array is fetched again after showMultifunction, and this later reference is the
        // one that gets the new labels and binding.
        lineArray = ch.getLineArray();
        FragmentManager fm = ch.getSupportFragmentManager();
        MultifunctionPreview mfp = (MultifunctionPreview) fm.findFragmentByTag("multifunction_preview");
        if (mfp != null){
            ImageView iv = (ImageView) mfp.getView().findViewById(R.id.multifunction_image);
            iv.setImageResource(op.getImageId());
            iv.setVisibility(View.VISIBLE);
        }
        Middleman mm = (Middleman) fm.findFragmentByTag("middleman");
        for (int i = 0; i < op.getInputCount(); i++){
            mm.collapsePage(i);
        }
        lineArray.clearLabels(operation.getInputCount());
        op.bindLineArray(lineArray);
        CalcController cc = ch.getCurrentPage();
        // Pages are cleared only on a change of class: quadratic then quadratic keeps the typed
        // inputs, while quadratic then cubic clears the first getInputCount() pages.
        if (op.getClass() != lastOperationClass){
            for (int i = 0; i < op.getInputCount(); i++){
                cc.clearPage(i);
            }
        }
        lastOperationClass = op.getClass();
        cc.activateFirstEmptyPage(op.getInputCount());
    }

    /**
     * The three gated pickers follow the same billing rule as the cubic solver. An active
     * operation is cleared and the activity leaves multifunction mode before the scroller is
     * shown. If the scroller view does not exist yet, a RuntimeException is thrown and
     * scrollerOperation stays unchanged.
     */
    void setScroller(MultifunctionLayoutSetup op){
        if (op instanceof CylinderPicker || op instanceof CuboidPicker
                || op instanceof TrianglePicker) {
            FragmentManager fm1 = getActivity().getSupportFragmentManager();
            InAppBilling billing = (InAppBilling) fm1.findFragmentByTag("in_app_billing");
            if (billing.isAvailable()){
                billing.setUpgradeState(PurchaseStatus.Cant_bill);
                return;
            }
        }
        CalculatorActivity ch = (CalculatorActivity) getActivity();
        if (operation != null){
            clearScroller();
            ch.exitMultifunction();
        }
        ch.showImageScroller();
        ImageScroller imageScroller = (ImageScroller)getActivity().getSupportFragmentManager()
                .findFragmentByTag("image_scroller");
        View v = imageScroller.getView();
        if (v != null){
            op.setupLayout(ch, (LinearLayout)v.findViewById(R.id.image_scroller_layout));
            scrollerOperation = op;
        }else{throw new RuntimeException("the image scroller has not been created yet.");}
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        //the idea here being that this fragment hold only the currently active multifunction
        //button.
        operation = null;
        scrollerOperation = null;
        // A retained fragment keeps this instance, and so operation and lastOperationClass, across
        // activity recreation such as rotation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    public MultifunctionItem getOperation(){
        return operation;
    }
}
