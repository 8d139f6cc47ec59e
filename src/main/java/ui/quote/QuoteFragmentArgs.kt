package ui.quote

import android.os.Bundle
import androidx.navigation.NavArgs
import com.welvonix.model.Sign

/**
 * The quote screen's one required argument, the sign whose quotes it shows.
 */
class QuoteFragmentArgs(@JvmField val sign: Sign) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QuoteFragmentArgs {
            bundle.classLoader = QuoteFragmentArgs::class.java.classLoader
            val sign = bundle.get("sign") as Sign?
                ?: throw IllegalArgumentException("Required argument \"sign\" is missing or null")
            return QuoteFragmentArgs(sign)
        }
    }
}
