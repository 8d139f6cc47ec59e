/*
 * Receives results from the consent editor opened in settings. Both the completion and the error
 * callbacks do nothing.
 */
package com.welvonix.ui.settings

import com.ogury.cm.OguryChoiceManager
import com.ogury.cm.OguryConsentListener
import com.ogury.core.OguryError

class ConsentListener : OguryConsentListener {

    // Consent results need no handling here
    override fun onComplete(answer: OguryChoiceManager.Answer) = Unit

    override fun onError(error: OguryError) = Unit
}
