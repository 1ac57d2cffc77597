package com.zallario.calculator;

/**
 * Entry points for editing, evaluating and undoing calculator input. getOperation takes an index
 * counted from the end.
 */
public interface CalcController
{
	InputMode getDisplay();
	void setLineArray(LineArray lineArray);
	void setAdapter(ButtonGridAdapter adapter);
	void appendChar(char append, boolean reverse);
	void appendChar(char append);
	void setDigit(int digit, boolean reverse);
	void setDigit(int digit);
	void setOperation(Complex operation);
	void setBinding(Operation operation);
	void setText(String text);
	void setTextOperation(String text, Complex completedOp);
	void setFlags(int flags);
	void setPrecision(int precision);
	void setRadix(int radix);
	int getSize();
	Complex getOperation(int reverseIndex);
	void appendSymbol(char symbol);
	Complex getCurrentOperation();
	void clearEntry();
	
	void setMode(int mode);

	void undo();

	void redo();

	void clear();

	void evaluate();
}
