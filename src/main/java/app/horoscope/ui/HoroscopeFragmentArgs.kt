/*
 * Converts the two navigation arguments, a sign and a horoscope date, between a Bundle and a typed
 * data class. fromBundle checks each key in turn: that it is present, that its type can be stored
 * in a Bundle, and that its value is non-null. It throws on the first failure. toBundle writes the
 * same two keys back, as Parcelable if possible and otherwise as Serializable. The keys "sign" and
 * "horoscope_date" are the same on both sides, so fromBundle reads a bundle made by toBundle back
 * into an equal object.
 */
package app.horoscope.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.welvonix.model.HoroscopeDate
import com.welvonix.model.Sign
import java.io.Serializable

data class HoroscopeFragmentArgs(
    val sign: Sign,
    val horoscopeDate: HoroscopeDate
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HoroscopeFragmentArgs {
            // Setting the class loader before any read lets the bundle unparcel Sign and
            // HoroscopeDate values whose classes live in the app.
            bundle.classLoader = HoroscopeFragmentArgs::class.java.classLoader
            val sign : Sign?
            if (bundle.containsKey("sign")) {
                // The check depends only on the class, not on the bundle, so in a given build this
                // branch either always passes or always throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(Sign::class.java) || Serializable::class.java.isAssignableFrom(Sign::class.java)) {
                    // A key stored with a null value still passes containsKey, so the null check
                    // below is what rejects it.
                    sign = bundle.get("sign") as Sign?
                    if (sign == null) {
                        throw IllegalArgumentException("Argument \"sign\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Sign::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sign\" is missing and does not have an android:defaultValue")
            }
            val horoscopeDate : HoroscopeDate?
            if (bundle.containsKey("horoscope_date")) {
                if (Parcelable::class.java.isAssignableFrom(HoroscopeDate::class.java) || Serializable::class.java.isAssignableFrom(HoroscopeDate::class.java)) {
                    // Same three checks as for sign, in the same order: missing key, unsupported
                    // type, null value.
                    horoscopeDate = bundle.get("horoscope_date") as HoroscopeDate?
                    if (horoscopeDate == null) {
                        throw IllegalArgumentException("Argument \"horoscope_date\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(HoroscopeDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"horoscope_date\" is missing and does not have an android:defaultValue")
            }
            return HoroscopeFragmentArgs(sign, horoscopeDate)
        }
    }
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried first, so a type implementing both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Sign::class.java)) {
            result.putParcelable("sign", this.sign as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Sign::class.java)) {
            result.putSerializable("sign", this.sign as Serializable)
        } else {
            throw UnsupportedOperationException(Sign::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(HoroscopeDate::class.java)) {
            result.putParcelable("horoscope_date", this.horoscopeDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HoroscopeDate::class.java)) {
            result.putSerializable("horoscope_date", this.horoscopeDate as Serializable)
        } else {
            throw UnsupportedOperationException(HoroscopeDate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
