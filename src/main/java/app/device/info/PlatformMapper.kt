package app.device.info

import mapping.Converter

internal class PlatformMapper : Converter<Any, Any> {
    override fun convert(record: Any): Any {
        return mapPlatform(record as Pair<*, *>)
    }

    // Maps a platform name to its code, falling back to the code given in the pair
    fun mapPlatform(from: Pair<*, *>): Int {
        // Names are matched case-sensitively; throws ClassCastException if first isn't a String
        // or, for unlisted names, second isn't a Number.
        return when (from.first as String) {
            "ANDROID" -> 2
            "UNITY" -> 7
            "RN" -> 4
            "CORDOVA" -> 6
            "XAMARIN" -> 5
            "FLUTTER" -> 8
            else -> (from.second as Number).toInt()
        }
    }

}
