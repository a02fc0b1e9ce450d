/*
 * Draws text with an outline: the stroke width factor and outline color come from XML attributes,
 * and each draw paints the text stroked in the outline color, then filled in its normal color.
 */
package galrevo.slosnsn.skiismma.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import galrevo.slosnsn.skiismma.R

@SuppressLint("AppCompatCustomView")
class CustomColoredTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    /**
     * Scaled by text size in onDraw: the default 1 on 40px text gives a 40px stroke.
     */
    var strokeWithD: Float
    var strokeColorOutline: Int

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.CustomColoredTextView)
        strokeWithD = attributes.getFloat(
            R.styleable.CustomColoredTextView_strokeWithD,
            1f
        )
        strokeColorOutline = attributes.getColor(
            R.styleable.CustomColoredTextView_strokeColorOutline,
            Color.RED
        )
        attributes.recycle()
    }

    // Draws the text twice: first as a stroked outline, then filled in its own color
    override fun onDraw(canvas: Canvas?) {
        paint.setStyle(Paint.Style.STROKE)
        paint.setStrokeWidth(strokeWithD * paint.textSize)
        val textColor = currentTextColor
        this.setTextColor(strokeColorOutline)
        super.onDraw(canvas)
        this.setTextColor(textColor)
        // Filled last, in the restored text color, so the fill covers the inner half of the
        // stroke.
        paint.setStyle(Paint.Style.FILL)
        super.onDraw(canvas)
    }
}
