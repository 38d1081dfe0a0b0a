/*
 * A text view that paints its glyphs with a left-to-right gradient, rebuilt on every size change
 * so that the gradient always spans the current width.
 */
package com.bradazo.truephonecaller.ColorCallUtils;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bradazo.truephonecaller.R;

/**
 * A TextView whose text is painted with a horizontal gradient from gradient_start to
 * gradient_end across its width.
 */
public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from x 0 to x w on one horizontal line, so it covers exactly the
        // view's width, and CLAMP holds the end colours past either edge.
        getPaint().setShader(new LinearGradient(0, 0, w, 0,
                ContextCompat.getColor(getContext(), R.color.gradient_start),
                ContextCompat.getColor(getContext(), R.color.gradient_end),
                Shader.TileMode.CLAMP));
    }
}
