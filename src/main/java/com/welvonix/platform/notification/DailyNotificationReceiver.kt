/*
 * Posts the daily horoscope notification when its broadcast arrives. onReceive injects the user
 * preferences, makes sure the notification channel exists on Android O and later, picks a random
 * title and message from string arrays, and builds a deep link into the horoscope screen that
 * carries the user's sign. The notification uses the sign's icon as its small icon and the
 * launcher icon as its large icon. It is posted under one fixed ID, so each new one replaces the
 * previous one.
 */
package com.welvonix.platform.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDeepLinkBuilder
import app.horoscope.ui.HoroscopePagerFragmentArgs
import com.welvonix.R
import app.data.UserPreferences
import logging.Logger
import com.welvonix.model.Sign
import dagger.android.AndroidInjection
import java.io.Serializable
import javax.inject.Inject

class DailyNotificationReceiver : BroadcastReceiver() {

    @Inject
    lateinit var userPrefs: UserPreferences

    override fun onReceive(context: Context, intent: Intent) {
        // The system creates the receiver, so dependencies are filled here. This must run before
        // userPrefs is read, because reading the lateinit field first would throw.
        AndroidInjection.inject(this, context)
        Logger.log("DailyNotificationReceiver.onReceive")

        // The same default notification sound is used on both paths. From O it is attached to the
        // channel, and below O it is attached to the builder.
        val sound: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notification_channel_daily_horoscope_name)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                .build()

            val notificationChannel =
                NotificationChannel(
                    CHANNEL_ID,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT
                )

            notificationChannel.description =
                context.getString(R.string.notification_channel_daily_horoscope_description)
            notificationChannel.enableLights(true)
            notificationChannel.setSound(sound, audioAttributes)

            // This runs on every broadcast. Creating a channel whose ID already exists does not
            // reset the user's settings for it, so the sound and lights set here only take effect
            // when the channel is first created.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Pick a random title and message
        val title = context.resources.getStringArray(R.array.notification_daily_horoscope_title)
            .random()
        // Both arrays must be non-empty, because random() throws NoSuchElementException on an
        // empty array.
        val message = context.resources.getStringArray(R.array.notification_daily_horoscope_message)
            .random()
        val sign = userPrefs.sign()

        val arguments = HoroscopePagerFragmentArgs(sign, false, 2)
        // Bundle layout expected by the destination's arguments
        val bundle = Bundle()
        // An enum Sign takes the Serializable branch, since every Java enum implements
        // Serializable. The exception is reached only when Sign is neither Parcelable nor
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(Sign::class.java)) {
            bundle.putParcelable("sign", arguments.sign as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Sign::class.java)) {
            bundle.putSerializable("sign", arguments.sign as Serializable)
        } else {
            throw UnsupportedOperationException(
                Sign::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        bundle.putBoolean("from_notif", arguments.fromNotif)

        // The pending intent opens horoscope_fragment inside nav_graph, with the bundle as its
        // arguments, and builds the graph's back stack behind it.
        val pendingIntent = NavDeepLinkBuilder(context)
            .setGraph(R.navigation.nav_graph)
            .setDestination(R.id.horoscope_fragment)
            .setArguments(bundle)
            .createPendingIntent()

        val icon = sign.icon
        val largeIcon = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)

        // Before O a builder has no channel, so the constructor without a channel ID is used.
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, CHANNEL_ID)
        } else {
            Notification.Builder(context)
        }

        // Auto-cancel removes the notification when it is tapped. BigTextStyle shows the whole
        // message when the notification is expanded, even if the collapsed line cuts it off.
        val notif =
            notificationBuilder.setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(Notification.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)

        // Below O the sound is set on the notification itself. From O the channel's sound
        // is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notif.setSound(sound)
        }

        // Because the ID is fixed, a second broadcast updates the same notification instead of
        // adding another one.
        notificationManager.notify(NOTIFICATION_ID, notif.build())
    }

    private companion object {
        private const val CHANNEL_ID = "daily_horoscope"
        private const val NOTIFICATION_ID = 1
    }
}
