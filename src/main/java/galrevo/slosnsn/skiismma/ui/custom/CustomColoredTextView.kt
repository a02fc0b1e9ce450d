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

    var strokeWithD: Float
    var strokeColorOutline: Int

    init {
        val preColoredOutline2 =
            context.obtainStyledAttributes(attrs, R.styleable.CustomColoredTextView)
        strokeWithD = preColoredOutline2.getFloat(
            1,
            1f
        )
        strokeColorOutline = preColoredOutline2.getColor(
            0,
            Color.RED
        )
        preColoredOutline2.recycle()
    }

    // Draws the text twice: first as a stroked outline, then filled in its own color
    override fun onDraw(can: Canvas?) {
        val bravo = paint
        bravo.setStyle(Paint.Style.STROKE)
        // Width scales with text size: a factor of 0.1 on 40px text gives a 4px outline.
        bravo.setStrokeWidth(strokeWithD * bravo.textSize)
        // Saved so the text gets its own color back after the outline pass.
        val colorStroke = currentTextColor
        this.setTextColor(strokeColorOutline)
        super.onDraw(can)
        this.setTextColor(colorStroke)
        // Fill is restored so later drawing with this paint is not left stroked.
        bravo.setStyle(Paint.Style.FILL)
        super.onDraw(can)
    }
}
