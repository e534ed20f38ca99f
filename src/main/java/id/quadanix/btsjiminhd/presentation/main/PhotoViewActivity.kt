/*
 * Shows an album's photos in a swipeable pager and runs actions on the photo the screen was opened
 * with: save to gallery after a storage permission check, set as a static or parallax wallpaper,
 * share, full-screen view after an ad, and favorite toggling. Photos and favorite state arrive as
 * Resource values from HomeViewModel LiveData. Each successful photo load refills `photos` and
 * rebuilds the pager. File work runs as Rx Singles on the io scheduler, all held in one
 * CompositeDisposable that onDestroy disposes. Cropping through startCrop returns in
 * onActivityResult, which branches on isSettingWallpaper into either WallpaperManager or the live
 * wallpaper picker.
 */
package id.quadanix.btsjiminhd.presentation.main

import ads.mediation.core.AdListener
import android.Manifest
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.util.preferences.AppPreferences
import app.base.AdBaseActivity
import app.photo.tasks.CustomWallpaperCopyTask
import app.photo.tasks.CustomWallpaperUriConsumer
import app.photo.tasks.PhotoErrorConsumer
import app.photo.tasks.PhotoPageChangeCallback
import app.common.core.presentation.main.ReviewFlowCompleteListener
import app.common.core.presentation.main.ReviewFlowFailureListener
import app.photo.tasks.ReviewRequestListener
import app.photo.tasks.SaveErrorConsumer
import app.photo.tasks.SaveResultConsumer
import app.photo.tasks.SaveToGalleryTask
import app.common.core.presentation.main.ShareImageTarget
import app.common.core.presentation.main.ShowMessageCallback
import app.photo.tasks.TempFileUriConsumer
import app.photo.tasks.TempPhotoCopyTask
import app.photo.tasks.WallpaperErrorConsumer
import app.common.core.presentation.main.detail.PhotoFragment
import app.ui.state.Resource
import app.ui.photo.viewmodel.HomeViewModel
import app.util.FileCopier
import app.common.core.util.WallpaperType
import app.common.core.util.screenHeight
import app.common.core.util.screenWidth
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.stfalcon.imageviewer.StfalconImageViewer
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import id.quadanix.btsjiminhd.R
import id.quadanix.btsjiminhd.domain.Photo
import id.quadanix.btsjiminhd.parallax.LiveWallpaperService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * EasyPermissions.PermissionCallbacks is implemented so that storage permission results forwarded
 * in onRequestPermissionsResult come back as onPermissionsGranted or onPermissionsDenied.
 */
class PhotoViewActivity: AdBaseActivity(), EasyPermissions.PermissionCallbacks {

    override fun getLayoutId(): Int = R.layout.activity_photo_view

    /**
     * Created lazily on the first findCachedView call. It maps view ids to views so that the many
     * repeated casts of the same id in this class avoid another findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the cached view for id, or looks it up and stores it. A null lookup is stored too,
     * but the map also returns null for it, so the lookup repeats for ids missing from the layout.
     */
    fun findCachedView(id: Int): View? {
        val cacheView = viewCache ?: hashMapOf<Int, View?>().also { viewCache = it }
        return cacheView[id] ?: findViewById<View>(id).also { cacheView[id] = it }
    }

    private val viewModel: HomeViewModel by viewModel()

    private val preferences: AppPreferences by inject()
    /**
     * Backing list for PhotoPagerAdapter, which reads it directly for both item count and
     * fragments. Any change to it needs a matching setupViewPager call.
     */
    var photos = mutableListOf<Photo>()
    /**
     * The photo from the "photo" extra. Save, share and both wallpaper buttons dereference it with
     * !!, so those actions throw if the extra was absent.
     */
    var photo: Photo? = null
    var albumName: String? = null

    /**
     * Holds every Rx subscription started here so that onDestroy can dispose them together.
     */
    val disposables = CompositeDisposable()
    /**
     * Request code handed to EasyPermissions for the storage prompt.
     */
    private val storageRequestCode = 110
    /**
     * Stays null until something assigns it. setWallpaper launches the in-app review only when it
     * is non-null.
     */
    var reviewInfo: ReviewInfo? = null
    var isFavorite = false
    lateinit var reviewManager: ReviewManager
    /**
     * When true, a successful crop result takes the parallax live wallpaper branch in
     * onActivityResult. That branch resets it to false.
     */
    var isSettingWallpaper = false
    /**
     * A single instance, so setupViewPager can unregister it before registering it again across
     * rebuilds.
     */
    private val pageChangeCallback = PhotoPageChangeCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        photo = intent.getParcelableExtra("photo")
        albumName = intent.getStringExtra("album")

        (findCachedView(R.id.btnBack) as AppCompatImageView).setOnClickListener { onBackPressed() }
        (findCachedView(R.id.btnSavePhoto) as LinearLayoutCompat).setOnClickListener {
            // Saving always goes through the permission check. downloadPhoto runs at once when the
            // permission is held, otherwise later from onPermissionsGranted.
            requestStoragePermission()
        }
        (findCachedView(R.id.btnSetWallpaper) as LinearLayoutCompat).setOnClickListener {
            // Glide resolves the photo path to a local file first. The temp copy task then runs on
            // the io scheduler, and both of its consumers are given this activity.
            Glide.with(this)
                .asFile()
                .load(photo!!.path)
                .into(object : CustomTarget<File>(){
                    override fun onResourceReady(
                        resource: File,
                        transition: Transition<in File>?
                    ) {
                        disposables.add(Single.fromCallable(TempPhotoCopyTask(this@PhotoViewActivity, resource)).subscribeOn(Schedulers.io())
                            .subscribe(TempFileUriConsumer(this@PhotoViewActivity), PhotoErrorConsumer(this@PhotoViewActivity)))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
        (findCachedView(R.id.btnParallax) as LinearLayoutCompat).setOnClickListener {
            // Same file fetch as the wallpaper button, but with the custom wallpaper copy task and
            // the wallpaper error consumer.
            Glide.with(this)
                .asFile()
                .load(photo!!.path)
                .into(object : CustomTarget<File>(){
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        disposables.add(Single.fromCallable(CustomWallpaperCopyTask(this@PhotoViewActivity, resource)).subscribeOn(Schedulers.io())
                            .subscribe(CustomWallpaperUriConsumer(this@PhotoViewActivity), WallpaperErrorConsumer(this@PhotoViewActivity)))
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        (findCachedView(R.id.btnShare) as LinearLayoutCompat).setOnClickListener {
           shareImage()
        }

        val photoImage = findCachedView(R.id.btnFullscreen) as LinearLayoutCompat
        photoImage.setOnClickListener {
            // The viewer opens only once the ad listener reports finished. It shows a one-item
            // list holding the current photo path, which Glide loads into the viewer's image view.
            showAd(object : AdListener {
                override fun onAdFinished() {
                    StfalconImageViewer.Builder<String?>(this@PhotoViewActivity, listOf(photo?.path)) { view, url ->
                        Glide.with(this@PhotoViewActivity)
                            .load(url)
                            .into(view)
                    }.show()
                }
            })
        }

        // Loading and Error emissions leave the pager unchanged.
        viewModel.photos.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // The list is replaced, and the pager rebuilt from it, on each successful
                    // emission.
                    photos.clear()
                    photos.addAll(it.data.toList())
                    setupViewPager()
                }
                is Resource.Error -> {}
            }
        })

        // The "album" extra is required: it is dereferenced with !!, so starting this screen
        // without it throws here.
        viewModel.loadPhotos(this.albumName!!)

        // A null active network means no connection. A long Snackbar warns once at creation, and
        // nothing else is blocked.
        val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connManager.activeNetworkInfo
        if (networkInfo == null) {
            Snackbar.make(findCachedView(R.id.viewPager) as ViewPager2, getString(R.string.no_internet), Snackbar.LENGTH_LONG)
                .show()
        }

        // Any non-empty result counts as a favorite. The flag and the heart icon are set together
        // so that the favorite button below picks the right action.
        viewModel.favoriteState.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    if (it.data.isNotEmpty()) {
                        isFavorite = true
                        (findCachedView(R.id.btnFav) as AppCompatImageView).setImageResource(R.drawable.ic_favorite)
                    } else {
                        isFavorite = false
                        (findCachedView(R.id.btnFav) as AppCompatImageView).setImageResource(R.drawable.ic_favorite_border)
                    }
                }
                is Resource.Error -> {}
            }
        })

        // Asks for the opening photo's favorite state. The answer arrives through the
        // favoriteState observer above.
        this.photo?.let {
            loadFavoriteState(it.photoId)
        }

        (findCachedView(R.id.btnFav) as AppCompatImageView).setOnClickListener {
            // The branch depends on isFavorite. The flag, icon and Snackbar change only inside the
            // callbacks passed to deleteFav or insertToFav.
            photo?.let {
                if (isFavorite) {
                    viewModel.deleteFav(it) {
                        isFavorite = false
                        (findCachedView(R.id.btnFav) as AppCompatImageView).setImageResource(R.drawable.ic_favorite_border)
                        Snackbar.make(
                            findCachedView(R.id.viewPager) as ViewPager2,
                            getString(R.string.delete_favorite_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }else{
                    viewModel.insertToFav(it) {
                        isFavorite = true
                        (findCachedView(R.id.btnFav) as AppCompatImageView).setImageResource(R.drawable.ic_favorite)
                        Snackbar.make(
                            findCachedView(R.id.viewPager) as ViewPager2,
                            getString(R.string.save_favorite_message),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        // Review info is requested once at creation, and the completion listener is handed this
        // activity.
        reviewManager = ReviewManagerFactory.create(this)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener(ReviewRequestListener(this))
    }

    /**
     * Only UCrop results are handled here: a success with REQUEST_CROP goes to a wallpaper path,
     * and RESULT_ERROR shows the crop error. Every result still reaches super at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                if (!isSettingWallpaper) {
                    val output = UCrop.getOutput(data)
                    if (output != null) {
                        // Before API 24, WallpaperManager has no per-screen flags, so the crop
                        // goes to the home screen without asking.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            setWallpaper(WallpaperType.HOME, output)
                        } else {
                            // Let the user pick home screen, lock screen or both
                            val dialog = MaterialDialog(this)
                            dialog.customView(R.layout.dialog_set_wallpaper, scrollable = false, noVerticalPadding = true)
                            val customView = dialog.getCustomView()
                            val btnSetHomeScreen = customView.findViewById<LinearLayout>(R.id.btnSetHomeScreen)
                            val btnSetLockScreen = customView.findViewById<LinearLayout>(R.id.btnSetLockScreen)
                            val btnBoth = customView.findViewById<LinearLayout>(R.id.btnBoth)
                            btnSetHomeScreen.setOnClickListener {
                                setWallpaper(WallpaperType.HOME, output)
                                dialog.dismiss()
                            }
                            btnSetLockScreen.setOnClickListener {
                                setWallpaper(WallpaperType.LOCK, output)
                                dialog.dismiss()
                            }
                            btnBoth.setOnClickListener {
                                setWallpaper(WallpaperType.BOTH, output)
                                dialog.dismiss()
                            }
                            dialog.show()
                        }
                    }
                } else {
                    // Parallax mode: store the cropped image and open the live wallpaper picker
                    showProgress()
                    // isSettingWallpaper is reset first, so the next crop result takes the static
                    // branch again. A failing clear is only printed and does not stop the copy or
                    // picker launch.
                    showAd(object : AdListener {
                        override fun onAdFinished() {
                            isSettingWallpaper = false
                            val wallpaperManager = WallpaperManager.getInstance(applicationContext)
                            try {
                                wallpaperManager.clear()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            val output = UCrop.getOutput(data)
                            // The copied path string is not used; only completion matters. No
                            // observeOn is applied, so the success callback runs on the io
                            // scheduler, which is why the Toast below is posted with
                            // runOnUiThread.
                            disposables.add(Single.fromCallable {
                                FileCopier.copy(
                                    output?.toFile(),
                                    this@PhotoViewActivity.filesDir,
                                    "custom_wallpaper"
                                ).toString()
                            }.subscribeOn(Schedulers.io()).subscribe({
                                hideProgress()
                                try {
                                    // First tries the picker preselecting this app's
                                    // LiveWallpaperService. If no activity handles that, it falls
                                    // back to the general live wallpaper chooser. If that is
                                    // missing too, it shows a Toast.
                                    startActivity(
                                        Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                                            .putExtra(
                                                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                                ComponentName(this@PhotoViewActivity, LiveWallpaperService::class.java)
                                            )
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    try {
                                        startActivity(
                                            Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        )
                                    } catch (e1: ActivityNotFoundException) {
                                        runOnUiThread {
                                            Toast.makeText(
                                                this@PhotoViewActivity,
                                                R.string.toast_failed_launch_wallpaper_chooser,
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }
                                }
                            }, WallpaperErrorConsumer(this@PhotoViewActivity)))
                        }
                    }, true)
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            // UCrop.getError can yield null, in which case a fixed short message is shown instead.
            val cropError = UCrop.getError(data)
            if (cropError != null) {
                Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Something wrong when cropped an image.", Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Disposed before super, so pending save, copy or wallpaper subscriptions are cut off as
        // the activity is torn down.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Only the storage request is made in this class, so any grant starts the download without
     * checking requestCode.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        downloadPhoto()
    }


    /**
     * A denial leaves the screen unchanged and shows nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what turns the system result into the
        // PermissionCallbacks calls above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * If WRITE_EXTERNAL_STORAGE is already held, the download starts at once. Otherwise the user
     * is prompted with the rationale string and storageRequestCode.
     */
    private fun requestStoragePermission(){
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            downloadPhoto()
        }else{
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_storage),
                storageRequestCode,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    /**
     * The progress shown here is not hidden in this method. The downloaded file goes to
     * ShareImageTarget together with this activity.
     */
    private fun shareImage() {
        showProgress()
        Glide.with(this)
            .asFile()
            .load(photo!!.path)
            .into(ShareImageTarget(this))
    }

    /**
     * Messages are routed through showAd, with force passed on. ShowMessageCallback receives the
     * activity and the text.
     */
    private fun showMessage(message: String, force: Boolean) {
        showAd(ShowMessageCallback(this, message), force)
    }

    /**
     * The result arrives asynchronously through the favoriteState observer. The method is public,
     * so it can be called from outside the class.
     */
    fun loadFavoriteState(photoId: String) {
        viewModel.findFavById(photoId)
    }

    /**
     * Runs on each successful photos emission and installs a fresh adapter each time.
     * Unregistering first keeps pageChangeCallback registered once, not once per rebuild. The
     * start page is the first photo whose path matches the opening photo. indexOfFirst gives -1
     * when there is no match, for example in a five-photo list without that path, and ViewPager2
     * clamps a negative item to page 0.
     */
    private fun setupViewPager() {
        (findCachedView(R.id.viewPager) as ViewPager2).adapter = PhotoPagerAdapter(this)
        (findCachedView(R.id.viewPager) as ViewPager2).unregisterOnPageChangeCallback(pageChangeCallback)
        (findCachedView(R.id.viewPager) as ViewPager2).registerOnPageChangeCallback(pageChangeCallback)
        (findCachedView(R.id.viewPager) as ViewPager2).setCurrentItem(
            photos.indexOfFirst { it.path == photo?.path },
            false
        )
    }

    /**
     * Shows the saving progress text and lets Glide resolve the photo to a file. The gallery save
     * then runs on the io scheduler, and its result or error is delivered on the main thread.
     */
    fun downloadPhoto(){
        showProgress(getString(R.string.saving_photo))
        Glide.with(this)
            .asFile()
            .load(photo!!.path)
            .into(object : CustomTarget<File>(){
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    // subscribeOn decides where the callable runs regardless of its position,
                    // while observeOn placed before it still moves both consumers to the main
                    // thread.
                    disposables.add(Single.fromCallable(SaveToGalleryTask(this@PhotoViewActivity, resource)).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(SaveResultConsumer(this@PhotoViewActivity), SaveErrorConsumer(this@PhotoViewActivity))
                    )
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }
    /**
     * Crop output always goes to filesDir/photo_temp.jpg, overwriting any earlier crop. UCrop
     * started with this activity reports back to onActivityResult with REQUEST_CROP.
     */
    fun startCrop(uri: Uri) {
        val destinationUri = File(
            this.filesDir,
            "photo_temp.jpg"
        )
        val options = UCrop.Options()
        val defaultRatio = AspectRatio(
            "ORIGINAL",
            DisplayMetrics().screenWidth(this).toFloat(),
            DisplayMetrics().screenHeight(this).toFloat()
        )
        // The first argument selects by index, so 2 makes the third entry, defaultRatio, the
        // starting ratio. That is the screen's own width to height, for example 1080 by 2340 on
        // such a screen.
        options.setAspectRatioOptions(
            2,
            AspectRatio("1:1", 1f, 1f),
            AspectRatio("1:2", 1f, 2f),
            defaultRatio,
            AspectRatio("3:4", 3f, 4f),
            AspectRatio("9:16", 9f, 16f)
        )
        UCrop.of(uri, Uri.fromFile(destinationUri))
            .withOptions(options).start(this)
    }

    fun setWallpaper(type: WallpaperType, uri: Uri) {
        showProgress(getString(R.string.setting_wallpaper))
        // The counter rises before the work runs, so failed attempts count too. For example, going
        // from 2 to 3 makes a success launch the review instead of the success message, and from 4
        // onward the message returns.
        preferences.parallaxCount = preferences.parallaxCount + 1
        disposables.add(
            Single.fromCallable<Any> {
                // A failed decode or set is logged and rethrown, so it reaches the error handler
                // below on the main thread.
                try {
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    val manager = WallpaperManager.getInstance(this)
                    // Below API 24, the full decoded bitmap is set without resizing. From 24 on,
                    // the resized bitmap goes to the system screen, the lock screen, or both.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        manager.setBitmap(bitmap)
                    } else {
                        when(type){
                            WallpaperType.HOME -> manager.setBitmap(
                                FileCopier.resizeBitmap(this, bitmap),
                                null,
                                true,
                                WallpaperManager.FLAG_SYSTEM
                            )
                            WallpaperType.LOCK -> manager.setBitmap(
                                FileCopier.resizeBitmap(this, bitmap),
                                null,
                                true,
                                WallpaperManager.FLAG_LOCK
                            )
                            // The one-argument setBitmap applies to both home and lock screens.
                            WallpaperType.BOTH -> manager.setBitmap(FileCopier.resizeBitmap(this, bitmap))
                        }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    throw e
                }
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object :
                    Consumer<Any> {

                    override fun accept(t: Any) {
                        hideProgress()
                        // Ask for a review once the wallpaper has been set three times
                        if (preferences.parallaxCount == 3) {
                            // With reviewInfo still null, a success at count 3 shows neither the
                            // review nor the success message.
                            reviewInfo?.let { info ->
                                val flow = reviewManager.launchReviewFlow(this@PhotoViewActivity, info)
                                flow.addOnCompleteListener(ReviewFlowCompleteListener)
                                flow.addOnFailureListener(ReviewFlowFailureListener)
                            }
                        }else{
                            showMessage(getString(R.string.set_wallpaper_success), true)
                        }
                    }
                }) {
                    // The error path logs the error, hides the progress and briefly shows the
                    // exception's localized message.
                    Timber.e(it)
                    hideProgress()
                    Toast.makeText(this, it.localizedMessage, Toast.LENGTH_SHORT).apply {
                        show()
                    }
                }
        )
    }

    /**
     * Inner, so it reads the activity's current photos list. Each page gets a new PhotoFragment
     * whose "photo" argument is the Photo at that position.
     */
    inner class PhotoPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {

        override fun createFragment(position: Int): Fragment {
            val photo = photos[position]
            val fragment = PhotoFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("photo", photo)
            }
            return fragment
        }

        override fun getItemCount(): Int {
            return photos.size
        }
    }

    /**
     * Exposes the private showMessage to code outside this class that holds an activity reference.
     */
    companion object {
        fun showMessage(activity: PhotoViewActivity, message: String, force: Boolean) {
            activity.showMessage(message, force)
        }
    }
}
