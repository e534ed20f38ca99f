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
import app.photo.core.update.PhotoUpdateErrorConsumer
import app.photo.core.update.PhotoUpdateSuccessConsumer

import g.i.e.i_2

import h.a.r.b_2

import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.domain.repository.PhotoRepository
import id.quadanix.btsjiminhd.presentation.main.SplashActivity

import java.util.Random

/**
 * Runs each intent on a worker thread, one at a time, and stops itself when onHandleIntent
 * returns.
 */
class UpdateDataService : IntentService("UpdateDataService") {

  // repository
  private val photoRepository: PhotoRepository by lazy(PhotoRepositoryProvider(this))

  private val disposables = b_2()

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

    val notificationBuilder = i_2(this, channelId)
    notificationBuilder.u.icon = R.drawable.logo
    notificationBuilder.f(BitmapFactory.decodeResource(resources, R.drawable.logo))
    notificationBuilder.e(getString(R.string.app_name))
    notificationBuilder.d(getString(R.string.update_photo))
    notificationBuilder.c(false)
    notificationBuilder.g(defaultSoundUri)
    notificationBuilder.f = pendingIntent

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationChannel = NotificationChannel(
        channelId,
        getString(R.string.update_notification_channel_name),
        NotificationManager.IMPORTANCE_HIGH
      )
      notificationManager.createNotificationChannel(notificationChannel)
    }

    val notification = notificationBuilder.a()
    // Runs in onCreate so startForeground happens soon after startForegroundService, which O and
    // later require.
    startForeground(Random().nextInt(60000), notification)
  }

  override fun onDestroy() {
    // Disposes every subscription added by onHandleIntent and loadPhotoPage, so pending work ends
    // with the service.
    disposables.d()
    super.onDestroy()
  }

  override fun onHandleIntent(intent: Intent?) {
    // For each lowercased keyword the locally stored photos are read, and PhotoPageConsumer then
    // picks which remote page to fetch.
    AppConfig.keywords.forEach { keyword ->
      val formattedKeyword = keyword.toLowerCase()
      disposables.c(
        photoRepository.getPhotoFromLocalSingle(formattedKeyword)
          .b(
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
     * Fetches one page for the keyword from the current repoPath. The disposable joins the
     * service's set so onDestroy cancels it.
     */
    fun loadPhotoPage(service: UpdateDataService, keyword: String) {
      val newPhotosObservable = service.photoRepository
        .getPhoto(AppConfig.repoPath, keyword, true)

      val disposable = newPhotosObservable
        .d(
          PhotoUpdateSuccessConsumer,
          PhotoUpdateErrorConsumer
        )
      service.disposables.c(disposable)
    }
  }
}
