package com.zallario.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Vector;

/**
 * A view-less fragment that routes input between the keypad, the current CalcController, the
 * memory UI and the registered plot listeners.
 */
public class Middleman extends Fragment
{
    private CalcController inputRouter;
    private Vector items;
    /**
     * -1 means no item is registered yet. The first addItem sets it to 0, and after that it only
     * cycles.
     */
    private int currentIndex = -1;
    private int keypadIndex;
    /**
     * When set, the next key goes to the keypad instead of the router. It is cleared after one
     * key, or by onPause().
     */
    private boolean hostBusy = false;

    public void advanceItem()
    {
        // This wraps around the list. With 3 items, index 2 advances to 0.
        if (currentIndex >= 0) { ++currentIndex; currentIndex %= items.size(); }
    }
    /**
     * Pauses and resets the keypad so that the next key from sendCharToHost is handled by the
     * host.
     */
    public void beginHostInput()
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        KeypadHost keypad = host.getKeypad(keypadIndex);
        keypad.notifyPause();
        keypad.notifyReset();
        hostBusy = true;
    }
    Complex getCurrentExpression() { return inputRouter.getCurrentOperation(); }
    public int getRouterMode() { return inputRouter.getSize(); }
    public void clearMemory()
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        MemoryUI memory_ui = host.getMemoryUI();
        memory_ui.clearAll();
    }
    void clearRouter() { if (inputRouter != null) inputRouter.evaluate(); }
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
        View layout_id = inflater.inflate(R.layout.invisible_fragment, container, false);
        // The item list exists only once the view is created, so addItem before onCreateView
        // throws.
        items = new Vector();
        return layout_id;
    }
    public void sendChar(char key_char)
    {
        if (inputRouter != null) inputRouter.appendChar(key_char);
    }
    void sendCharToHost(char key_char, boolean is_longpress)
    {
        // In host-busy mode one key goes to the keypad. The keypad is then resumed, the router is
        // evaluated, and the flag is dropped, so the router never receives this key.
        if (hostBusy)
        {
            CalculatorActivity host = (CalculatorActivity) getActivity();
            KeypadHost keypad = host.getKeypad(keypadIndex);
            keypad.dispatchKey(key_char, is_longpress, this);
            keypad.notifyResume();
            inputRouter.evaluate();
            hostBusy = false;
            return;
        }
        if (inputRouter != null) inputRouter.appendChar(key_char, is_longpress);
    }
    public void setFloatValue(float value)
    {
        if (currentIndex >= 0)
        {
            ThumbListener item = (ThumbListener) items.get(currentIndex);
            item.onPoint(value);
        }
    }
    public void setFloatPair(float start, float end)
    {
        if (currentIndex >= 0)
        {
            ThumbListener item = (ThumbListener) items.get(currentIndex);
            item.onRange(start, end);
        }
    }
    public void setKeypadIndex(int index) { keypadIndex = index; }
    /**
     * This is not null-guarded like the other senders, so it requires a router to be set.
     */
    public void setRouterFlag(int mode, boolean truth) { inputRouter.setDigit(mode, truth); }
    public void sendKeypadMode(InputMode mode)
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        KeypadHost keypad = host.getKeypad(keypadIndex);
        keypad.dispatchInput(mode);
    }
    public void setInputRouter(CalcController io_router) { this.inputRouter = io_router; }
    public void sendExpression(Complex expression)
    {
        if (inputRouter != null) inputRouter.setOperation(expression);
    }
    public void setModifier(AngleUnit angle_mode)
    {
        android.support.v4.app.FragmentManager fragment_manager = getActivity().getSupportFragmentManager();
        ModifierLabel modifier_label = (ModifierLabel) fragment_manager.findFragmentByTag("modifier_label");
        modifier_label.setAngleMode(angle_mode);
    }
    public void addItem(ThumbListener item)
    {
        // Items are compared by identity, so adding the same listener twice is ignored.
        for (Iterator iterator = items.iterator(); iterator.hasNext(); )
        {
            ThumbListener listener = (ThumbListener) iterator.next();
            if (listener == item)
                return;
        }
        items.add(item);
        // The first item becomes current automatically, and later additions leave the current
        // index unchanged.
        if (items.size() == 1) currentIndex = 0;
    }
    public void sendToken(Operation token)
    {
        if (inputRouter != null) inputRouter.setBinding(token);
    }
    void sendString(String str) { if (inputRouter != null) inputRouter.setText(str); }
    public void sendNamedString(String str, Complex expression)
    {
        if (inputRouter != null) inputRouter.setTextOperation(str, expression);
    }
    void sendControlChar(char key_char)
    {
        if (inputRouter != null) inputRouter.appendSymbol(key_char);
    }
    /**
     * This also requires a router, because there is no null check.
     */
    public void setRouterValue(int value) { inputRouter.setPrecision(value); }
    void storeExpression(Complex complex_number)
    {
        CalculatorActivity host = (CalculatorActivity) getActivity();
        MemoryUI memory_ui = host.getMemoryUI();
        memory_ui.addMemory(complex_number);
    }
    public void setRouterSetting(int key_mask) { if (inputRouter != null) inputRouter.setFlags(key_mask); }
    void recallExpression(Complex complex_number)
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
     * comes from getLayoutId.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        CalculatorActivity host = (CalculatorActivity) getActivity();
        for (int idx = 0; idx < host.getLayoutId(); ++idx)
        {
            CalcController calc_controller = host.getPage(idx);
            KeypadHost keypad = host.getKeypad(idx);
            if ((calc_controller != null) && (keypad != null))
            {
                InputMode input_mode = calc_controller.getDisplay();
                if (input_mode != null)
                    keypad.dispatchInput(input_mode);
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
     * Only a ScientificCalculator router can change page mode, and any other router type throws.
     */
    public void toggleMode()
    {
        if (inputRouter instanceof ScientificCalculator)
        {
            ScientificCalculator calc = (ScientificCalculator) inputRouter;
            InputMode input_mode = calc.evaluatePage();
            CalculatorActivity host = (CalculatorActivity) getActivity();
            KeypadHost keypad = host.getKeypad(keypadIndex);
            keypad.dispatchInput(input_mode);
        }
        else throw new RuntimeException(
            "toggleMode called when the io_router was not a ScientificCalculator");
    }
}
