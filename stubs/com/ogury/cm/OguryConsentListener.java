// Stand-in for Ogury's consent callback com.ogury.cm.OguryConsentListener.
package com.ogury.cm;

import com.ogury.core.OguryError;

public interface OguryConsentListener {
    void onComplete(OguryChoiceManager.Answer answer);

    void onError(OguryError error);
}
