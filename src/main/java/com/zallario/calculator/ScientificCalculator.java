/*
 * An invisible fragment that implements CalcController over an array of ExpressionEditor pages,
 * one per input row, with currentIndex marking the page that receives input. Most input methods
 * forward to the current page. Switching pages moves the old page right and the new one left, or
 * focuses it, and tells the Middleman to update the keypad mode and the hyperbolic label.
 * setLineArray must run first, because several methods index pages without a null check.
 * advanceOrCommit steps through the pages and asks MultifunctionManager to commit on the last one.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ScientificCalculator extends Fragment implements CalcController {
    private Middleman middleman;
    /**
     * Null until setLineArray runs; its length then equals the line array's input count.
     */
    private ExpressionEditor pages[];
    /**
     * Set when advanceOrCommit is called on the last page, and cleared once a commit happens.
     */
    private boolean pendingCommit = false;
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.invisible_fragment, container, false);
    }

    /* inherited from CalcController */

    @Override
    public InputMode getInputMode(){
        if (pages == null || pages.length == 0){
            return null;
        }
        else{
            return pages[currentIndex].getInputMode();
        }
    }

    @Override
    public void appendChar(char code){
        pages[currentIndex].handleSpecialKey(code);
    }

    @Override
    public void appendBinaryOperator(char next, boolean override){
        pages[currentIndex].insertBinaryOperator(next, override);
    }



    @Override
    public void clearPage(int index){
        // Returns silently when there are no pages; otherwise index must be within the array.
        if (pages == null || pages.length == 0){return;}
        pages[index].handleSpecialKey('a');
    }

    @Override
    public void selectPage(int index, boolean override){
        // Reselecting the current page only refocuses it. Moving to another page sends the keypad
        // mode only if it differs, then sets the hyp label from the new page.
        if (currentIndex == index){
            switchPage(index, override);
        }else{
            if (pages.length == 0){
                return;
            }else{
                InputMode before = pages[currentIndex].getInputMode();
                InputMode after = pages[index].getInputMode();
                if (before != after){
                    middleman.sendKeypadMode(after);
                }
                middleman.setModifierVisible(pages[index].isHyperbolic());
                //highlight the newly active page
                switchPage(index, override);
            }
        }
    }

    @Override
    public void setLineArray(LineArray lineArray){
        // The array is rebuilt, and currentIndex reset to 0, only when the input count changes.
        // Going from 2 to 3 inputs makes three new editors, while an unchanged count keeps the
        // existing editors and their contents.
        if (pages == null || pages.length != lineArray.getInputCount()){
            currentIndex = 0;
            pages = new ExpressionEditor[lineArray.getInputCount()];
            for (int i = 0; i < pages.length; ++i){
                pages[i] = new ExpressionEditor(i, this);
            }
        }
        for (ExpressionEditor page: pages){
            page.insertLines(lineArray);
        }
        // The current page gets moveLeft, the same call activatePage uses to mark a page active.
        pages[currentIndex].moveLeft();
    }

    public void setMiddleman(Middleman parent){
        middleman = parent;
    }

    @Override
    public void addToHistory(ButtonGridAdapter adapter){
        //add the adapter as a slot in the history list.
        CalculatorActivity host = (CalculatorActivity) getActivity();
        if (host != null){
            host.addToHistory(adapter);
        }
    }

    @Override
    public void insertValue(Complex value){
        pages[currentIndex].insertValue(value);
    }

    @Override
    public void insertFunction(Operation op){
        pages[currentIndex].insertFunction(op);
    }

    @Override
    public void insertText(String text){
        pages[currentIndex].insertText(text);
    }


    @Override
    public void insertTextAndNumber(String text, Complex value){
        if (pages == null || pages.length == 0){return;}
        pages[currentIndex].insertTextAndNumber(text, value);
    }
    
    @Override
    public void clearEntry() {
        CalculatorActivity ch = (CalculatorActivity)getActivity();
        if (ch == null){
            return;
        }
        FragmentManager fm = ch.getSupportFragmentManager();
        MultifunctionManager mfop = (MultifunctionManager)
                fm.findFragmentByTag("multifunction_manager");
        // Nothing is cleared here; MultifunctionManager advances or commits, but only if this
        // controller is the current page.
        mfop.refreshIfCurrent(this);
    }

    @Override
    public Complex getPageValue(int index){
        //query a value stored for one of the expression editors or multifunction operations.
        return pages[index].evaluate();
    }

    @Override
    public void appendSymbol(char symbol){
        //this does not support any surrogate symbols (symbols in the higher planes like emoji).
        //those are above U+FFFF
        pages[currentIndex].insertChar(symbol);
    }

    @Override
    public Complex getCurrentValue(){
        return pages[currentIndex].evaluate();
    }

    @Override
    public void showPage(int index){
        if (pages.length == 0){
            return;
        }else{
            pages[currentIndex].getInputMode();
            InputMode after = pages[index].getInputMode();
            // Unlike selectPage, this always sends the keypad mode.
            middleman.sendKeypadMode(after);
            middleman.setModifierVisible(pages[index].isHyperbolic());
            //highlight the newly active page
            activatePage(index);
        }
    }

    @Override
    public void toggleHyperbolic(){
        middleman.clearModifierLabel();
    }

    @Override
    public void activateFirstEmptyPage(final int pageCount){
        //activates the first page whose value is zero or fails to evaluate, else the last one
        int index = 0;
        // A page that throws while evaluating counts as unfilled and is activated. pageCount must be
        // at least 1.
        while (index < pageCount) {
            try {
                // Only the real part is tested. With 3 pages holding 3, 0, 5, page 1 is activated;
                // with 3, 4, 5 the loop ends and page 2 is activated; a value such as 2i also
                // counts as empty.
                if (pages[index].evaluate().getReal() == 0) {
                    activatePage(index);
                    return;
                }
                index++;
            } catch (Exception e) {
                activatePage(index);
                return;
            }
        }
        activatePage(pageCount - 1);
    }

    @Override
    public void toggleInverse(){
        middleman.resetModifierLabel();
    }

    @Override
    public void advanceOrCommit(int pageCount){
        //advances to the next page; once the last input row is reached the active
        //multifunction result is committed
        if (currentIndex == pageCount - 1){
            // A commit is requested only from the last page; from any other page the call just
            // advances.
            pendingCommit = true;
        }else{
            advancePage(pageCount);
        }
        if (pendingCommit){
            // While a commit is pending, this jumps to the first failing page. The commit below
            // happens only if that lands on the last page; otherwise pendingCommit stays set, and
            // a later advance re-checks all pages and may commit.
            evaluateBefore(pageCount);
        }

        if (currentIndex == pageCount - 1 && pendingCommit){
            CalculatorActivity ch = (CalculatorActivity) getActivity();
            FragmentManager fm = ch.getSupportFragmentManager();
            MultifunctionManager mfop = (MultifunctionManager) fm
                    .findFragmentByTag("multifunction_manager");
            mfop.commitEntry();
            pendingCommit = false;
        }
    }

    @Override
    public void clearModifiers(){
        middleman.disableModifierLabel();
    }

    @Override
    public void collapsePage(int index){
        if (index < pages.length){
            pages[index].collapseEntry();
        }
    }

    /**
     * Unlike activatePage, the new page is focused with override instead of getting moveLeft.
     */
    private void switchPage(int index, boolean override){
        pages[currentIndex].moveRight();
        currentIndex = index;
        pages[currentIndex].focusEntry(override);
    }

    private void activatePage(int index){
        pages[currentIndex].moveRight();
        currentIndex = index;
        pages[currentIndex].moveLeft();
    }

    @Override
    public void evaluate() {
        if (pages == null || pages.length == 0){
            return;
        }else{
            // The current page's result is inserted back into that same page.
            Complex result = pages[currentIndex].evaluate();
            pages[currentIndex].insertValue(result);
        }
    }

    public void evaluateBefore(int pageCount) {
        //activates the first page that fails to evaluate, else the last one
        int index = 0;
        while (index < pageCount) {
            try {
                pages[index].evaluate().getReal(); // a row that fails evaluates to null
            } catch (Exception e) {
                activatePage(index);
                return;
            }
            index++;
        }
        activatePage(pageCount - 1);
    }

    @Override
    public int getCurrentIndex(){
        return currentIndex;
    }

    public void advancePage(int pageCount){
        // Wraps around using pages.length, so from page 2 of 3 it goes to page 0.
        activatePage((currentIndex + 1)%pages.length);
    }

    @Override
    public void onStart(){
        super.onStart();
        CalculatorActivity ch = (CalculatorActivity) getActivity();
        if (ch != null){
            FragmentManager fm = ch.getSupportFragmentManager();
            ModifierLabel ml = (ModifierLabel) fm.findFragmentByTag("modifier_label");
            // Skipped when the modifier label fragment or the pages are not there yet.
            if (ml != null && pages != null && pages.length != 0){
                if (pages[currentIndex].isHyperbolic()){
                    ml.setHypVisible(true);
                }else {
                    ml.setHypVisible(false);
                }
            }
        }
    }

    /**
     * Returns the mode after toggling, so the caller can update the keypad.
     */
    public InputMode toggleInputMode(){
        pages[currentIndex].toggleSecondary();
        return pages[currentIndex].getInputMode();
    }
}
