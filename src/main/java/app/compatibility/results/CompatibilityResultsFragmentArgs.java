package app.compatibility.results;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.welvonix.model.Sign;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation arguments holding two required signs, in order.
 */
public final class CompatibilityResultsFragmentArgs implements NavArgs {
    public final Sign firstSign;
    public final Sign secondSign;

    public CompatibilityResultsFragmentArgs(Sign firstSign, Sign secondSign) {
        this.firstSign = firstSign;
        this.secondSign = secondSign;
    }

    /**
     * Both keys must be present with non-null values, or IllegalArgumentException is thrown.
     * first_sign is checked first, so only its failure is reported when both are bad.
     */
    public static final CompatibilityResultsFragmentArgs fromBundle(Bundle bundle) {
        Sign sign;
        Sign sign2;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader must be set before get(), so that unparcelling can find the app's Sign
        // class.
        bundle.setClassLoader(CompatibilityResultsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("first_sign")) {
            Class cls = Sign.class;
            // Sign must be Parcelable or Serializable (an enum counts as Serializable), or
            // UnsupportedOperationException is thrown.
            if (Parcelable.class.isAssignableFrom(cls) || Serializable.class.isAssignableFrom(cls)) {
                Sign sign3 = (Sign) bundle.get("first_sign");
                if (sign3 != null) {
                    sign = sign3;
                } else {
                    throw new IllegalArgumentException("Argument \"first_sign\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Sign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"first_sign\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("second_sign")) {
            Class cls2 = Sign.class;
            if (Parcelable.class.isAssignableFrom(cls2) || Serializable.class.isAssignableFrom(cls2)) {
                Sign sign4 = (Sign) bundle.get("second_sign");
                if (sign4 != null) {
                    sign2 = sign4;
                } else {
                    throw new IllegalArgumentException("Argument \"second_sign\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Sign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"second_sign\" is missing and does not have an android:defaultValue");
        }
        return new CompatibilityResultsFragmentArgs(sign, sign2);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CompatibilityResultsFragmentArgs) {
                CompatibilityResultsFragmentArgs compatibilityResultsFragmentArgs = (CompatibilityResultsFragmentArgs) obj;
                // Order matters: arguments (A, B) are not equal to (B, A).
                return Intrinsics.areEqual(this.firstSign, compatibilityResultsFragmentArgs.firstSign) && Intrinsics.areEqual(this.secondSign, compatibilityResultsFragmentArgs.secondSign);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Sign sign = this.firstSign;
        int secondHash = 0;
        // The result is 31 * hash(first) + hash(second), with null counting as 0. For example,
        // hashes 3 and 5 give 98. This matches equals.
        int hashCode = (sign != null ? sign.hashCode() : 0) * 31;
        Sign sign2 = this.secondSign;
        if (sign2 != null) {
            secondHash = sign2.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CompatibilityResultsFragmentArgs(firstSign=");
        sb.append(this.firstSign);
        sb.append(", secondSign=");
        sb.append(this.secondSign);
        sb.append(")");
        return sb.toString();
    }
}
