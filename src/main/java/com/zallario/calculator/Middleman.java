/*
 * An invisible fragment that relays events between the keypads, the CalcController set as
 * inputRouter, the memory strips, the modifier label and the thumb listeners. Most send methods
 * pass straight through to the router. The hostBusy flag turns beginHostInput followed by
 * sendCharToHost into a two-step exchange with the current keypad. Point and range events go to
 * one current listener, chosen from the list by currentListenerIndex and moved on by
 * advanceThumbListener.
 */
package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Vector;

public class Middleman extends Fragment
{
    /**
     * Set by setInputRouter. While it is null, sendChar, sendExpression, sendToken, sendString,
     * sendNamedString, sendControlChar and the operator path of sendCharToHost do nothing.
     */
    private CalcController inputRouter;
    /**
     * Listeners in insertion order, compared by identity. The list is created in onCreateView.
     */
    private Vector thumbListeners;
    /**
     * -1 means no item is registered yet. The first addThumbListener sets it to 0, and after that it only
     * cycles.
     */
    private int currentListenerIndex = -1;
    /**
     * Passed to host.getKeypad by every keypad call in this class. onResume is the exception and
     * walks indices from 0 up to the page count.
     */
    private int keypadIndex;
    /**
     * When set, the next key goes to the keypad instead of the router. It is cleared after one
     * key, or by onPause().
     */
    private boolean hostBusy = false;

    /**
     * Does nothing while no listener is registered (index -1), so the modulo never divides by an
     * empty size.
     */
    public void advanceThumbListener()
    {
        // This wraps around the list. With 3 listeners, index 2 advances to 0.
        if (currentListenerIndex >= 0) { ++currentListenerIndex; currentListenerIndex %= thumbListeners.size(); }
    }
    /**
     * Restores the keypad's pending buttons and notifies it before setting the flag. Only the next
     * sendCharToHost is then diverted to the keypad.
     */
    public void beginHostInput()
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        KeypadHost keypad = host.getKeypad(keypadIndex);
        keypad.restorePendingButtons();
        keypad.notifyPrepare();
        hostBusy = true;
    }
    Complex getCurrentExpression() { return inputRouter.getCurrentValue(); }
    public int getActivePageIndex() { return inputRouter.getCurrentIndex(); }
    public void clearMemory()
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        MemoryUI memory_ui = host.getMemoryUI();
        memory_ui.clearAll();
    }
    /**
     * Runs evaluate on the router if one is set.
     */
    void clearRouter() { if (inputRouter != null) inputRouter.evaluate(); }
    /**
     * This and resetModifierLabel both call toggleHyp, so each call flips the state and two calls
     * in a row restore it.
     */
    public void clearModifierLabel()
    {
        android.support.v4.app.FragmentManager fragment_manager = getActivity().getSupportFragmentManager();
        ModifierLabel modifier_label = (ModifierLabel) fragment_manager.findFragmentByTag("modifier_label");
        modifier_label.toggleHyp();
    }
    public void resetModifierLabel()
    {
        android.support.v4.app.FragmentManager fragment_manager = getActivity().getSupportFragmentManager();
        ModifierLabel modifier_label = (ModifierLabel) fragment_manager.findFragmentByTag("modifier_label");
        modifier_label.toggleHyp();
    }
    public void disableModifierLabel()
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        // getActivity() returns null once the fragment is detached. In that case this call does
        // nothing instead of looking up the label.
        if (host != null)
        {
            android.support.v4.app.FragmentManager fragment_manager = host.getSupportFragmentManager();
            ModifierLabel modifier_label = (ModifierLabel) fragment_manager.findFragmentByTag("modifier_label");
            modifier_label.setHypVisible(false);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.invisible_fragment, container, false);
        // The item list exists only once the view is created, so addThumbListener before onCreateView
        // throws.
        thumbListeners = new Vector();
        return view;
    }
    public void sendChar(char key_char)
    {
        if (inputRouter != null) inputRouter.appendChar(key_char);
    }
    void sendCharToHost(char key_char, boolean is_longpress)
    {
        // Busy path: binds the key as an operation on the keypad, releases it and evaluates. It
        // then clears the flag and returns, so the key is not also appended as a binary operator.
        if (hostBusy)
        {
            CalculatorActivity host = (CalculatorActivity) getActivity();
            KeypadHost keypad = host.getKeypad(keypadIndex);
            keypad.bindOperation(key_char, is_longpress, this);
            keypad.notifyRelease();
            inputRouter.evaluate();
            hostBusy = false;
            return;
        }
        if (inputRouter != null) inputRouter.appendBinaryOperator(key_char, is_longpress);
    }
    public void sendPoint(float value)
    {
        // Only the current listener receives the point. With no listener registered, the event is
        // dropped.
        if (currentListenerIndex >= 0)
        {
            ThumbListener item = (ThumbListener) thumbListeners.get(currentListenerIndex);
            item.onPoint(value);
        }
    }
    public void sendRange(float start, float end)
    {
        if (currentListenerIndex >= 0)
        {
            ThumbListener item = (ThumbListener) thumbListeners.get(currentListenerIndex);
            item.onRange(start, end);
        }
    }
    public void setKeypadIndex(int index) { keypadIndex = index; }
    public void selectPage(int page, boolean override) { inputRouter.selectPage(page, override); }
    public void sendKeypadMode(InputMode mode)
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        KeypadHost keypad = host.getKeypad(keypadIndex);
        keypad.notifyDisplayChanged(mode);
    }
    public void setInputRouter(CalcController io_router) { this.inputRouter = io_router; }
    public void sendExpression(Complex expression)
    {
        if (inputRouter != null) inputRouter.insertValue(expression);
    }
    public void setModifier(AngleUnit angle_mode)
    {
        android.support.v4.app.FragmentManager fragment_manager = getActivity().getSupportFragmentManager();
        ModifierLabel modifier_label = (ModifierLabel) fragment_manager.findFragmentByTag("modifier_label");
        modifier_label.setAngleMode(angle_mode);
    }
    public void addThumbListener(ThumbListener item)
    {
        for (Iterator iterator = thumbListeners.iterator(); iterator.hasNext(); )
        {
            ThumbListener listener = (ThumbListener) iterator.next();
            // Identity, not equals, decides duplicates, and a listener already present is ignored.
            if (listener == item)
                return;
        }
        thumbListeners.add(item);
        // Only the first addition selects a listener. Example: after adding A and then B, A stays
        // current, and advanceThumbListener moves to B and then wraps back to A.
        if (thumbListeners.size() == 1) currentListenerIndex = 0;
    }
    public void sendToken(Operation token)
    {
        if (inputRouter != null) inputRouter.insertFunction(token);
    }
    void sendString(String str) { if (inputRouter != null) inputRouter.insertText(str); }
    public void sendNamedString(String str, Complex expression)
    {
        if (inputRouter != null) inputRouter.insertTextAndNumber(str, expression);
    }
    void sendControlChar(char key_char)
    {
        if (inputRouter != null) inputRouter.appendSymbol(key_char);
    }
    public void showPage(int page) { inputRouter.showPage(page); }
    void storeExpression(Complex complex_number)
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        MemoryUI memory_ui = host.getMemoryUI();
        memory_ui.addMemory(complex_number);
    }
    public void collapsePage(int page) { if (inputRouter != null) inputRouter.collapsePage(page); }
    void storeAndNameExpression(Complex complex_number)
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        MemoryUI memory_ui = host.getMemoryUI();
        memory_ui.showSaveDialog(complex_number);
    }
    public void setModifierVisible(boolean truth)
    {
        android.support.v4.app.FragmentManager fragment_manager = getActivity().getSupportFragmentManager();
        ModifierLabel modifier_label = (ModifierLabel) fragment_manager.findFragmentByTag("modifier_label");
        modifier_label.setHypVisible(truth);
    }
    /**
     * On this callback each page's display mode is pushed back to its keypad. The number of pages
     * comes from getPageCount.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        CalculatorActivity host = (CalculatorActivity) getActivity();
        // With MainSW600 or MainSW800 the count is 1, so only page 0 and keypad 0 are visited. A
        // null controller, keypad or mode skips that index.
        for (int idx = 0; idx < host.getPageCount(); ++idx)
        {
            CalcController calc_controller = host.getPage(idx);
            KeypadHost keypad = host.getKeypad(idx);
            if ((calc_controller != null) && (keypad != null))
            {
                InputMode input_mode = calc_controller.getInputMode();
                if (input_mode != null)
                    keypad.notifyDisplayChanged(input_mode);
            }
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        hostBusy = false;
    }
    /**
     * Works only when the router is a ScientificCalculator, and otherwise throws a
     * RuntimeException. The toggled mode is pushed to the current keypad so its display matches.
     */
    public void toggleMode()
    {
        if (inputRouter instanceof ScientificCalculator)
        {
            ScientificCalculator calc = (ScientificCalculator) inputRouter;
            InputMode input_mode = calc.toggleInputMode();
            CalculatorActivity host = (CalculatorActivity) getActivity();
            KeypadHost keypad = host.getKeypad(keypadIndex);
            keypad.notifyDisplayChanged(input_mode);
        }
        else throw new RuntimeException(
            "toggleMode called when the io_router was not a ScientificCalculator");
    }
}
