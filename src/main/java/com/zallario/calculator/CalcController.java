/*
 * Declares what the calculator's input controller offers: editing the current input with
 * characters, symbols, binary operators, values, functions and text; selecting, showing, clearing
 * and collapsing indexed pages; toggling the hyperbolic and inverse modifiers; and evaluating.
 */
package com.zallario.calculator;

/**
 * Entry points for editing and evaluating calculator input. getPageValue takes a page index.
 */
public interface CalcController
{
	InputMode getInputMode();
	void setLineArray(LineArray lineArray);
	void addToHistory(ButtonGridAdapter adapter);
	void appendBinaryOperator(char append, boolean reverse);
	void appendChar(char append);
	void selectPage(int index, boolean override);
	void clearPage(int index);
	void insertValue(Complex value);
	void insertFunction(Operation operation);
	void insertText(String text);
	void insertTextAndNumber(String text, Complex value);
	void collapsePage(int index);
	void showPage(int index);
	void advanceOrCommit(int pageCount);
	int getCurrentIndex();
	Complex getPageValue(int index);
	void appendSymbol(char symbol);
	Complex getCurrentValue();
	void clearEntry();
	
	void activateFirstEmptyPage(int pageCount);

	void toggleHyperbolic();

	void toggleInverse();

	void clearModifiers();

	void evaluate();
}
