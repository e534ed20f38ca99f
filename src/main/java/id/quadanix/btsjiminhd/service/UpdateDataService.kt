/*
 * Runs as a foreground IntentService that refreshes photo pages for every keyword in
 * AppConfig.keywords. onCreate posts an ongoing notification and calls startForeground.
 * onHandleIntent reads each keyword's local photos and hands them to PhotoPageConsumer, which
 * calls back into loadPhotoPage to fetch a page from AppConfig.repoPath. All subscriptions go into
 * one CompositeDisposable, which onDestroy disposes.
 */
package id.quadanix.btsjiminhd.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder

import app.config.AppConfig
import app.ui.photo.viewmodel.EmptyListConsumer
import app.ui.photo.viewmodel.ThrowableLogger

import androidx.core.app.NotificationCompat

import io.reactivex.disposables.CompositeDisposable

import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.domain.repository.PhotoRepository
import id.quadanix.btsjiminhd.presentation.main.SplashActivity

import java.util.Random

class UpdateDataService : IntentService("UpdateDataService") {

  // repository
  private val photoRepository: PhotoRepository by lazy(PhotoRepositoryProvider(this))

  /**
   * Shared by onHandleIntent and loadPhotoPage. Disposing it in onDestroy cancels any of those
   * requests still running.
   */
  private val disposables = CompositeDisposable()

  override fun onBind(intent: Intent): IBinder? {
    throw UnsupportedOperationException("Not yet implemented")
  }

  override fun onCreate() {
    super.onCreate()

    val intent = Intent(this, SplashActivity::class.java)
    val pendingIntent = PendingIntent.getActivity(
      this, 0 /* Request code */, intent,
      PendingIntent.FLAG_UPDATE_CURRENT
    )

    val channelId = getString(R.string.update_notification_channel_id)
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    val notificationBuilder = NotificationCompat.Builder(this, channelId)
    notificationBuilder.setSmallIcon(R.drawable.logo)
    notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo))
    notificationBuilder.setContentTitle(getString(R.string.app_name))
    notificationBuilder.setContentText(getString(R.string.update_photo))
    // Auto-cancel is off, so tapping the notification while the service runs does not remove it.
    notificationBuilder.setAutoCancel(false)
    notificationBuilder.setSound(defaultSoundUri)
    notificationBuilder.setContentIntent(pendingIntent)

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
        channelId,
        getString(R.string.update_notification_channel_name),
        NotificationManager.IMPORTANCE_HIGH
      )
      notificationManager.createNotificationChannel(notificationChannel)
    }

    val notification = notificationBuilder.build()
    // On Oreo and later this must follow startForegroundService promptly. The random id from 0 to
    // 59999 keeps it apart from other notifications unless the draws match.
    startForeground(Random().nextInt(60000), notification)
  }

  override fun onDestroy() {
    disposables.dispose()
    super.onDestroy()
  }

  override fun onHandleIntent(intent: Intent?) {
    AppConfig.keywords.forEach { keyword ->
      val formattedKeyword = keyword.toLowerCase()
      disposables.add(
        photoRepository.getPhotoFromLocalSingle(formattedKeyword)
          .subscribe(
            PhotoPageConsumer(
              formattedKeyword,
              this
            ),
            ErrorLogger()
          )
      )
    }
  }

  companion object {
    /**
     * Placed in the companion so PhotoPageConsumer can reach the private repository and
     * disposables of a given service. Results go to EmptyListConsumer and errors go to
     * ThrowableLogger.
     */
    fun loadPhotoPage(service: UpdateDataService, keyword: String) {
      val newPhotosObservable = service.photoRepository
        .getPhoto(AppConfig.repoPath, keyword, true)

      val disposable = newPhotosObservable
        .subscribe(
          EmptyListConsumer,
          ThrowableLogger
        )
      service.disposables.add(disposable)
    }
  }
}
