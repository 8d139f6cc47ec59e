package util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.welvonix.R

/**
 * Opens the user's mail app on a message to the given address.
 */
class MailHelper(val activity: Activity) {

    fun sendEmail(to: String, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$to"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.mail_helper_chooser)))
    }

    /**
     * The device's details under an empty first paragraph, for the user to write above.
     */
    fun buildBody(): String =
        "\n\n---\nAndroid ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n${Build.MANUFACTURER} ${Build.MODEL}"
}
