package theme

import android.graphics.Color
import android.graphics.Typeface

/** Colours and text styles of the SDK's screens, set by the app or the defaults. */
class ColorScheme(
    var primaryColor: Int = Color.parseColor("#1D82DC"),
    var backgroundColor: Int = Color.WHITE,
) {
    var buttonTypeface: Typeface? = null
    var buttonTextStyle: Int = Typeface.NORMAL
    var senderMessageColor: Int = Color.BLACK
    var senderMessageTypeface: Typeface? = null
    var senderMessageTextStyle: Int = Typeface.NORMAL
    var senderNameColor: Int = Color.DKGRAY
    var senderNameTypeface: Typeface? = null
    var senderNameTextStyle: Int = Typeface.BOLD
}
