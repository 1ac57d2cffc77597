package com.zallario.calculator;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class EquationResultItem extends ButtonGridAdapter {
    private SpannableStringBuilder equation;
    private Complex result;
    private Complex operand;
    private String functionName;
    private Operation op;
    final CalcInputHandler owner;

    public EquationResultItem(CalcInputHandler owner, Operation op, Complex operand, Complex result) {
        this.owner = owner;
        this.op = op;
        this.operand = operand;
        equation = op.format(operand, 10, true);
        if ((op.getOperator() == OperatorType.Log) || (op.getOperator() == OperatorType.Root)) {
            equation.append(") = ");
        } else {
            equation.append(" = ");
        }
        this.result = result;
    }

    public EquationResultItem(CalcInputHandler owner, String functionName, Complex operand, Complex result) {
        this.operand = operand;
        this.functionName = functionName;
        this.owner = owner;
        String equationStr;
        if (functionName.contentEquals("inv") || functionName.contentEquals("sqr") || functionName.contentEquals("cube") || functionName.contentEquals("!") || functionName.contentEquals("d")) {
            equationStr = "\u0000"+ functionName+ "\u0000";
        } else {
            equationStr = "\u0000"+ functionName+ "\u0000(";
        }
        float textSize = owner.calc.buffer.resultView.getTextSize();
        SpannableStringBuilder exprBuilder = ExpressionEditor.formatExpression(equationStr, textSize,
                (FunctionTable) ((ScientificCalculator) owner.calc.controller).getActivity().getSupportFragmentManager().findFragmentByTag("function_table"));
        if (functionName.contentEquals("inv") || functionName.contentEquals("sqr") || functionName.contentEquals("cube") || functionName.contentEquals("!") || functionName.contentEquals("d")) {
            exprBuilder = NumberFormatter.format(operand).append(exprBuilder);
        } else if (functionName.contentEquals("pow10") || functionName.contentEquals("exp")) {
            int start = exprBuilder.length();
            exprBuilder.append(NumberFormatter.format(operand));
            SuperscriptSpan spanSuper = new SuperscriptSpan();
            exprBuilder.setSpan(spanSuper, start, exprBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            exprBuilder.setSpan(sizeSpan, start, exprBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            exprBuilder.append(NumberFormatter.format(operand));
            exprBuilder.append (")");
        }
        equation = exprBuilder;
        equation.setSpan(new ForegroundColorSpan(Color.BLACK), 0, equation.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.result = result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.immediate_mode_result;
    }

    @Override
    public View getView(Context context, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.immediate_mode_result, null);
        }

        TextView view = convertView.findViewById(R.id.equation);
        view.setText(equation);

        Button result = convertView.findViewById(R.id.result_button);
        result.setText(NumberFormatter.format(this.result));
        result.setOnClickListener(new EquationResultClickListener(this,this.result));
        return convertView;
    }

    @Override
    protected Complex[] createOperations() {
        return null;
    }

    @Override
    public ButtonGridAdapter copy() {
        if (functionName == null) return new EquationResultItem(owner, op, operand, result);
        return new EquationResultItem(owner,functionName,operand,result);
    }

}
