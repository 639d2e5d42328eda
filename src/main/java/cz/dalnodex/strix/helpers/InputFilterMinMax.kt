package cz.dalnodex.strix.helpers

import android.text.InputFilter
import android.text.Spanned

/**
 * Accepts a whole number from min to max; an edit that would leave another number is dropped.
 * An empty field stays allowed.
 */
class InputFilterMinMax(min: String, max: String) : InputFilter {
    private val range = min.toInt()..max.toInt()

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        return if (result.toIntOrNull() in range) null else ""
    }
}
