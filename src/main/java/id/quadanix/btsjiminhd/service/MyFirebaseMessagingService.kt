/*
 * Turns each FCM data message into a notification and applies its settings. A message can change
 * AppConfig.repoPath and AppConfig.adsEnabled, and can start UpdateDataService to refresh photos.
 * The notification then opens either a link from the message or SplashActivity.
 */
package id.quadanix.btsjiminhd.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import app.config.AppConfig

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import androidx.core.app.NotificationCompat

import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.presentation.main.SplashActivity

import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val keys = remoteMessage.data
    // Calling toString on a missing key gives the text null, so the flag is on only for an exact
    // yes. The same holds for is_section_mode.
    val hasUpdate = keys["update"].toString() == "yes"
    // Without a username, the current repoPath is written back unchanged. adsEnabled, however, is
    // overwritten on every message and becomes false when is_section_mode is absent.
    val username = keys["username"] ?: AppConfig.repoPath
    val isSectionActive = keys["is_section_mode"].toString() == "yes"

    AppConfig.repoPath = username
    AppConfig.adsEnabled = isSectionActive

    // start service
    if(hasUpdate) {
      val intent = Intent(this, UpdateDataService::class.java)
      // From Oreo on, the service is started as a foreground service, and UpdateDataService calls
      // startForeground in its onCreate.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(intent)
      } else {
        startService(intent)
      }
    }

    val title = keys["title"].toString()
    val messageBody = keys["body"].toString()
    val moreapp = keys["moreapp"].orEmpty()

    // A moreapp value longer than two characters is opened as a view URI, and anything shorter,
    // or none, opens the splash screen.
    val intent: Intent = if(moreapp.length > 2) {
      Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(moreapp)
      }
    } else {
      Intent(this, SplashActivity::class.java)
    }
    // Request code 0 with FLAG_UPDATE_CURRENT means a later notification with an equal intent
    // reuses this PendingIntent and updates it.
    val pendingIntent = PendingIntent.getActivity(
      this, 0 /* Request code */, intent,
      PendingIntent.FLAG_UPDATE_CURRENT
    )

    val channelId = getString(R.string.app_notification_channel_id)
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)


    val notificationBuilder = NotificationCompat.Builder(this, channelId)
    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
    notificationBuilder.setSmallIcon(R.drawable.ic_bts_logo)
    notificationBuilder.setContentTitle(title)
    val bigTextStyle = NotificationCompat.BigTextStyle()
    bigTextStyle.bigText(messageBody)
    notificationBuilder.setStyle(bigTextStyle)
    notificationBuilder.setContentText(messageBody)
    notificationBuilder.setAutoCancel(true)
    notificationBuilder.setSound(defaultSoundUri)
    notificationBuilder.setContentIntent(pendingIntent)

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // On Oreo and later the channel must exist before notify is called. Creating it again on each
    // message is allowed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
        channelId,
        getString(R.string.app_notification_channel_name),
        NotificationManager.IMPORTANCE_HIGH
      )
      notificationManager.createNotificationChannel(notificationChannel)
    }

    // A random id from 0 to 59999 makes each message a new notification instead of replacing the
    // last one, unless two draws match.
    notificationManager.notify(Random().nextInt(60000) /* ID of notification */, notificationBuilder.build())
  }

}
