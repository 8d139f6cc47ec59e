/*
 * Holds the arguments for a horoscope pager screen: a required non-null Sign and an optional
 * fromNotif flag that defaults to false. fromBundle reads these under the keys "sign" and
 * "from_notif", rejecting a missing or null sign. equals and hashCode compare both fields.
 */
package app.horoscope.ui;

import android.os.Bundle;
import android.os.Parcelable;

import com.welvonix.model.Sign;

import java.io.Serializable;
import java.util.Objects;

/**
 * Arguments for HoroscopePagerFragment
 */
public final class HoroscopePagerFragmentArgs implements androidx.navigation.NavArgs {
    public final Sign sign;

    public final boolean fromNotif;

    /**
     * When the 2 bit is set in defaultsMask, the passed fromNotif is ignored and false is used.
     * For example, mask 2 with true gives false, while mask 0 keeps true. The sign is stored as
     * passed in either case.
     */
    public HoroscopePagerFragmentArgs(Sign sign, boolean fromNotif, int defaultsMask) {
        // Bit 2 of the mask selects the default value of fromNotif
        boolean value = (defaultsMask & 2) != 0 ? false : fromNotif;
        this.sign = sign;
        this.fromNotif = value;
    }

    public HoroscopePagerFragmentArgs(Sign sign, boolean fromNotif) {
        this.sign = sign;
        this.fromNotif = fromNotif;
    }

    public static HoroscopePagerFragmentArgs fromBundle(Bundle bundle) {
        // The Bundle needs this class loader so that the stored Sign object can be unmarshalled
        // before bundle.get casts it.
        bundle.setClassLoader(HoroscopePagerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("sign")) {
            // This checks the Sign type at runtime. If it is neither Parcelable nor Serializable,
            // reading fails with UnsupportedOperationException even when the key is present.
            if (Parcelable.class.isAssignableFrom(Sign.class) || Serializable.class.isAssignableFrom(Sign.class)) {
                Sign sign = (Sign) bundle.get("sign");
                if (sign != null) {
                    boolean fromNotif;
                    // A missing "from_notif" key falls back to false, while a missing "sign" key
                    // throws at the else branch below.
                    if (bundle.containsKey("from_notif")) {
                        fromNotif = bundle.getBoolean("from_notif");
                    } else {
                        fromNotif = false;
                    }
                    return new HoroscopePagerFragmentArgs(sign, fromNotif);
                }
                throw new IllegalArgumentException("Argument \"sign\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(Sign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            throw new IllegalArgumentException("Required argument \"sign\" is missing and does not have an android:defaultValue");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HoroscopePagerFragmentArgs)) return false;
        HoroscopePagerFragmentArgs args = (HoroscopePagerFragmentArgs) o;
        return Objects.equals(sign, args.sign) && fromNotif == args.fromNotif;
    }

    @Override
    public int hashCode() {
        int hash = sign != null ? sign.hashCode() : 0;
        // The sign's hash is multiplied by 31 and 1 is added for fromNotif. For example, sign hash
        // 5 with fromNotif true gives 156, and with false gives 155.
        return 31 * hash + (fromNotif ? 1 : 0);
    }

    @Override
    public String toString() {
        return "HoroscopePagerFragmentArgs(" +
                "sign=" + sign +
                ", fromNotif=" + fromNotif +
                ")";
    }
}
