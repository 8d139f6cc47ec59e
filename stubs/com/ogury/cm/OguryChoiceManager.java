// Stand-in for Ogury's consent manager com.ogury.cm.OguryChoiceManager. No consent form shows here:
// edit() answers NO_ANSWER, and no TCF v2 purpose is accepted unless a test adds it to acceptedPurposes.
package com.ogury.cm;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class OguryChoiceManager {
    private OguryChoiceManager() {
    }

    public enum Answer { FULL_APPROVAL, PARTIAL_APPROVAL, REFUSAL, NO_ANSWER }

    public static void edit(Activity activity, OguryConsentListener listener) {
        listener.onComplete(Answer.NO_ANSWER);
    }

    public static final class TcfV2 {
        public static final Set<Integer> acceptedPurposes = new HashSet<>();

        private TcfV2() {
        }

        public static boolean isAccepted(int purpose) {
            return acceptedPurposes.contains(purpose);
        }
    }
}
