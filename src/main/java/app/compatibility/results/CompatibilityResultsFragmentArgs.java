/*
 * Carries the two Sign values passed to the compatibility results screen and rebuilds them from a
 * navigation Bundle. fromBundle reads "first_sign" and then "second_sign", and throws as soon as
 * either key is missing or holds null, so a returned instance always has both signs set. equals,
 * hashCode and toString all work on the same two fields, so two instances with equal signs compare
 * equal and hash alike.
 */
package app.compatibility.results;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.welvonix.model.Sign;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CompatibilityResultsFragmentArgs implements NavArgs {
    public final Sign firstSign;
    public final Sign secondSign;

    public CompatibilityResultsFragmentArgs(Sign firstSign, Sign secondSign) {
        this.firstSign = firstSign;
        this.secondSign = secondSign;
    }

    public static final CompatibilityResultsFragmentArgs fromBundle(Bundle bundle) {
        Sign firstSign;
        Sign secondSign;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set before any get so the Bundle can unmarshal Sign objects with the
        // app's classes instead of the framework's default loader.
        bundle.setClassLoader(CompatibilityResultsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("first_sign")) {
            Class signClass = Sign.class;
            // The test looks at the Sign class itself, not the stored value, so it gives the same
            // result on every call; it only decides whether get may be cast to Sign.
            if (Parcelable.class.isAssignableFrom(signClass) || Serializable.class.isAssignableFrom(signClass)) {
                Sign value = (Sign) bundle.get("first_sign");
                if (value != null) {
                    firstSign = value;
                } else {
                    // A key that is present but holds null is rejected here, with a different
                    // message from the missing-key case below.
                    throw new IllegalArgumentException("Argument \"first_sign\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Sign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"first_sign\" is missing and does not have an android:defaultValue");
        }
        // second_sign is looked at only after first_sign has passed, so when both are absent the
        // exception names first_sign.
        if (bundle.containsKey("second_sign")) {
            Class signClass = Sign.class;
            if (Parcelable.class.isAssignableFrom(signClass) || Serializable.class.isAssignableFrom(signClass)) {
                Sign value = (Sign) bundle.get("second_sign");
                if (value != null) {
                    secondSign = value;
                } else {
                    throw new IllegalArgumentException("Argument \"second_sign\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(Sign.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"second_sign\" is missing and does not have an android:defaultValue");
        }
        return new CompatibilityResultsFragmentArgs(firstSign, secondSign);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CompatibilityResultsFragmentArgs) {
                CompatibilityResultsFragmentArgs other = (CompatibilityResultsFragmentArgs) obj;
                return Intrinsics.areEqual(this.firstSign, other.firstSign) && Intrinsics.areEqual(this.secondSign, other.secondSign);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Sign first = this.firstSign;
        int secondHash = 0;
        // The result is 31 * hash(first) + hash(second), with null counted as 0; for example,
        // hashes 3 and 5 give 98, while swapping the signs gives 5 * 31 + 3 = 158.
        int hashCode = (first != null ? first.hashCode() : 0) * 31;
        Sign second = this.secondSign;
        if (second != null) {
            secondHash = second.hashCode();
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
