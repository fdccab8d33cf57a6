/*
 * Shows a full-screen preview from a camera that is not front-facing, with digital zoom, a torch,
 * screenshot saving, a gallery launcher and ads. onCreate builds the view binding from required
 * child views, hides the system bars and starts ad loading. onResume starts a background handler
 * thread and opens the camera right away, or waits for the texture view's surface events through
 * the texture listener. openCamera sizes the preview to the display, sets zoom limits and hands
 * control to the camera state callback; onPause closes the session and device under the same
 * semaphore, then stops the thread.
 */
package com.drarinix.electronmicroscope

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.PixelCopy
import android.view.Surface
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import callbacks.CameraStateCallback
import callbacks.InterstitialAdListener
import callbacks.PixelCopyListener
import callbacks.SaveImageCallback
import callbacks.TextureSurfaceListener
import callbacks.ZoomSeekBarListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.drarinix.electronmicroscope.gallery.ImagePager
import comparators.SizeComparator
import databinding.ActivityMainBinding
import decor.DecorViewWrapper
import imaging.ImageSaver
import insets.Api26InsetsController
import insets.Api30InsetsController
import insets.LegacyInsetsController
import insetscontrol.InsetsControllerCompat
import sdkinit.SdkInitCallback
import viewutils.ViewUtils
import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity(), View.OnClickListener{

    /**
     * Counts zoom steps and flash turn-offs since the last interstitial attempt;
     * maybeShowInterstitialAd resets it to 0 when it reaches 3.
     */
    var adCounter = 0
    lateinit var decorView: View
    lateinit var binding : ActivityMainBinding
    lateinit var interstitialAd: MaxInterstitialAd
    /**
     * Sent with each permission request made by requestPermissions.
     */
    val permissionRequestCode = 176

    //CAMERA VIEW VARIABLES
    lateinit var cameraId: String
    /**
     * Closed and cleared in onPause while the open/close permit is held.
     */
    var cameraDevice: CameraDevice? = null
    /**
     * switchFlash pushes its repeating request through this session; while it is null, a flash
     * change only alters the builder.
     */
    var captureSession: CameraCaptureSession? = null
    /**
     * Created in onResume before any camera open, and quit, joined and cleared in onPause;
     * openCamera and switchFlash pass backgroundHandler so camera callbacks run on this thread.
     */
    var backgroundThread: HandlerThread? = null
    var backgroundHandler: Handler? = null

    /**
     * Set on the texture view by onResume when its surface is not yet available.
     */
    val surfaceTextureListener = TextureSurfaceListener(this)

    //FLASH VARIABLES
    var flashOn = false
    /**
     * Set from FLASH_INFO_AVAILABLE in openCamera; while it is false, switchFlash does nothing.
     */
    var flashSupported = false
    /**
     * switchFlash edits and rebuilds this. If it is still uninitialized, the access throws,
     * switchFlash's catch absorbs it, and flashOn keeps its value.
     */
    lateinit var previewRequestBuilder: CaptureRequest.Builder
    var previewRequest: CaptureRequest? = null
    /**
     * Read from the chosen camera in openCamera, and it drives isSwappedDimensions.
     */
    var sensorOrientation: Int? = 0
    /**
     * Chosen by chooseOptimalSize in openCamera and used to set the texture view's aspect ratio.
     */
    lateinit var previewSize: Size

    //ZOOM VARIABLES
    val maxZoomProgress = 5
    val minZoom = 1.0f
    /**
     * Kept at or above minZoom by setUpZoom: a reported maximum of 4.0 stays 4.0, while 0.5 or no
     * value gives 1.0.
     */
    var maxDigitalZoom = 1.0f
    /**
     * Assigned only when the camera reports an active array; in the other case canZoom is false.
     */
    lateinit var activeArraySize: Rect
    val tempRect = Rect()
    /**
     * False when the active array is missing or maxDigitalZoom equals minZoom.
     */
    var canZoom = true
    var zoomLevel = 0.0

    /**
     * The third call resets the counter even when no ad is loaded, so the next chance to show one
     * comes three calls later.
     */
    fun maybeShowInterstitialAd(){
        adCounter++
        if( adCounter == 3 ){
            adCounter = 0
            if( interstitialAd.isReady ){
                interstitialAd.showAd()
            }
        }
    }

    //TAKE PHOTO VARIABLES
    val cameraOpenCloseLock = Semaphore(1)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        decorView = window.decorView
        // Inflated without a parent so the required children can be checked before the view
        // becomes the content view.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewUtils.findChildViewById(id, rootView) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        // Views looked up only for the check make onCreate throw here if the layout lacks them;
        // the rest are passed into the binding.
        requireView<MaxAdView>(R.id.logoText)
        requireView<RelativeLayout>(R.id.controlsLayout)
        val flashButton = requireView<ImageView>(R.id.flashButton)
        requireView<ImageView>(R.id.frameImage)
        requireView<ImageView>(R.id.crosshairImage)
        requireView<ImageView>(R.id.galleryButton)
        val parentRl = requireView<RelativeLayout>(R.id.parentRl)
        requireView<ImageView>(R.id.saveButton)
        val zoomSeekBar = requireView<AppCompatSeekBar>(R.id.zoomSeekBar)
        val textureView = requireView<AutoFitTextureView>(R.id.textureView)
        requireView<ImageView>(R.id.zoomDownButton)
        val zoomLevelText = requireView<TextView>(R.id.zoomLevelText)
        requireView<ImageView>(R.id.zoomUpButton)
        binding = ActivityMainBinding(rootView as RelativeLayout, flashButton, parentRl,
            zoomSeekBar, textureView, zoomLevelText)
        setContentView(binding.root)
        // Lets content draw behind the system bars so the preview can fill the screen.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val decorViewWrapper = DecorViewWrapper(window.decorView)
        // Picks an insets controller by API level: 30 and up, 26 to 29, or older.
        val controller: InsetsControllerCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30InsetsController(window.insetsController, decorViewWrapper).also { it.window = window }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26InsetsController(window, decorViewWrapper)
        } else {
            LegacyInsetsController(window, decorViewWrapper)
        }
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Hidden bars can be brought back for a moment by a swipe.
        controller.showTransientBarsBySwipe()
        // The seek bar runs from 0 to maxZoomProgress in whole steps, which gives zoomUp and
        // zoomDown six positions.
        binding.zoomSeekBar.max = maxZoomProgress
        binding.zoomSeekBar.setOnSeekBarChangeListener(ZoomSeekBarListener(this))
        binding.zoomLevelText.text = "1x"
        // The ad SDK is configured and muted before the interstitial and the banner start loading.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" )
        AppLovinSdk.getInstance(this).settings.isMuted = true
        AppLovinSdk.getInstance( this ).initializeSdk( SdkInitCallback() )
        interstitialAd = MaxInterstitialAd( "YOUR_AD_UNIT_ID", this )
        interstitialAd.setListener( InterstitialAdListener( this ) )
        interstitialAd.loadAd()
        // Finds the same logoText view checked in requireView, now through the activity's content.
        val adView = findViewById<MaxAdView>(R.id.logoText)
        adView.loadAd()
    }

    /**
     * Each time the window regains focus, the bars are hidden again. On API 30 and up this goes
     * through the insets controller, which also hides the keyboard; older versions set
     * immersive-sticky flags on the decor view.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if( hasFocus ){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val decorViewWrapper = DecorViewWrapper(window.decorView)
                val controller: InsetsControllerCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Api30InsetsController(window.insetsController, decorViewWrapper).also { it.window = window }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26InsetsController(window, decorViewWrapper)
                } else {
                    LegacyInsetsController(window, decorViewWrapper)
                }
                controller.hide(WindowInsetsCompat.Type.ime())
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.showTransientBarsBySwipe()
            } else {
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY )
            }
        }
    }

    /**
     * True when the sensor is turned a quarter from the window: a 90 or 270 degree sensor in
     * portrait, or a 0 or 180 degree sensor otherwise.
     */
    fun isSwappedDimensions(): Boolean {
        val windowOrientation = resources.configuration.orientation
        val portrait = windowOrientation == Configuration.ORIENTATION_PORTRAIT
        // For example, a portrait window with a 90 degree sensor gives true, and a landscape
        // window with the same sensor gives false.
        return (portrait && (sensorOrientation == 90 || sensorOrientation == 270))
                || (!portrait && (sensorOrientation == 0 || sensorOrientation == 180))
    }

    /**
     * The arguments are the texture view's size. Without camera permission it only requests
     * permissions and returns, so the camera opens only on a later call.
     */
    fun openCamera(width: Int, height: Int) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions()
            return
        }

        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Uses the first camera in cameraIdList that is not front-facing and has a stream
            // configuration map; break ends the search.
            for (id in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)

                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    continue
                }

                val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                if (map == null) {
                    continue
                }
                // Read before isSwappedDimensions, which depends on it.
                sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
                val swappedDimensions = isSwappedDimensions()

                val displaySize = Point()
                val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                // On API 30 and up, navigation bar and cutout insets are removed from the window
                // bounds: bounds of 1080x2400 with a top inset of 80 and a bottom inset of 130
                // give 1080x2190. Older versions use the default display size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val metrics = wm.currentWindowMetrics
                    val windowInsets = metrics.windowInsets
                    val insets = windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars()
                                or WindowInsets.Type.displayCutout())

                    val insetsWidth = insets.right + insets.left
                    val insetsHeight = insets.top + insets.bottom
                    val bounds = metrics.bounds
                    displaySize.x = bounds.width() - insetsWidth
                    displaySize.y = bounds.height() - insetsHeight
                } else {
                    windowManager.defaultDisplay.getSize(displaySize)
                }

                // Turns the view and display sizes into sensor orientation: a 1080x1920 portrait
                // view with a 90 degree sensor asks for 1920x1080.
                val rotatedPreviewWidth = if (swappedDimensions) height else width
                val rotatedPreviewHeight = if (swappedDimensions) width else height
                var maxPreviewWidth = if (swappedDimensions) displaySize.y else displaySize.x
                var maxPreviewHeight = if (swappedDimensions) displaySize.x else displaySize.y

                // Caps the limits at 1920x1080, so a 2190x1080 bound becomes 1920x1080.
                if (maxPreviewWidth > MAX_PREVIEW_WIDTH) maxPreviewWidth = MAX_PREVIEW_WIDTH
                if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) maxPreviewHeight = MAX_PREVIEW_HEIGHT

                // The largest JPEG output size, ranked by SizeComparator, goes to
                // chooseOptimalSize along with the bounds.
                val largest = Collections.max(Arrays.asList(*map.getOutputSizes(ImageFormat.JPEG)), SizeComparator())

                previewSize = InsetsControllerCompat.chooseOptimalSize(
                    map.getOutputSizes(SurfaceTexture::class.java),
                    rotatedPreviewWidth,
                    rotatedPreviewHeight,
                    maxPreviewWidth,
                    maxPreviewHeight,
                    largest
                )

                // Height goes first, so a 1920x1080 preview size gives the view a 1080 to 1920
                // ratio.
                binding.textureView.setAspectRatio(previewSize.height, previewSize.width)

                // Comparing with true treats a missing value as no flash.
                flashSupported =
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                cameraId = id
                // Zoom limits come from the same camera that was just chosen.
                setUpZoom(characteristics)
                break
            }
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        } catch (e: NullPointerException) {
        }

        // cameraId is set by the loop above only when a camera that is not front-facing and has a
        // stream configuration map is found. Without one there is nothing to open.
        if (!::cameraId.isInitialized) return
        val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // The single permit taken here is given back by the camera's state callback, or below
            // when the open fails. onPause acquires the same permit before closing, so the close
            // waits until the permit is given back, and a second open times out after 2.5 seconds.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }
            // The outcome arrives through cameraStateCallback on backgroundHandler, which onResume
            // creates before it calls this method.
            cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler)
        } catch (e: CameraAccessException) {
            // The open failed, so the permit is given back here instead of by the callback.
            cameraOpenCloseLock.release()
            Log.e(TAG, e.toString())
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera opening.", e)
        }
    }

    /**
     * Without an active array size, zoom is fixed at minZoom. Otherwise the reported maximum is
     * used, raised to minZoom when it is missing or smaller.
     */
    fun setUpZoom(characteristics: CameraCharacteristics) {
        val rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        if (rect == null) {
            maxDigitalZoom = minZoom
            canZoom = false
        } else {
            activeArraySize = rect
            val max = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
            maxDigitalZoom = if (max == null || max < minZoom) minZoom else max
            canZoom = maxDigitalZoom > minZoom
        }
    }

    /**
     * Passed to cameraManager.openCamera, so it receives the device's state changes.
     */
    val cameraStateCallback = CameraStateCallback(this)

    /**
     * Closes the session before the device while holding the permit, so the close cannot overlap
     * an open in progress. After that it stops the background thread.
     */
    override fun onPause() {
        try {
            cameraOpenCloseLock.acquire()
            captureSession?.close()
            captureSession = null
            cameraDevice?.close()
            cameraDevice = null
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.", e)
        } finally {
            cameraOpenCloseLock.release()
        }
        // quitSafely lets already queued messages run, and join waits for the thread to end before
        // the handler is dropped.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e(TAG,e.toString())
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The thread starts before any open so camera callbacks have a looper to run on.
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        backgroundHandler = Handler(backgroundThread?.looper!!)
        // When the surface already exists, as on a return from pause, the camera opens now;
        // otherwise opening waits for the listener's surface events.
        if (binding.textureView.isAvailable) {
            openCamera(binding.textureView.width, binding.textureView.height)
        } else {
            binding.textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    companion object {
        /**
         * Caps on the display-derived preview bounds in openCamera.
         */
        const val MAX_PREVIEW_WIDTH = 1920
        const val MAX_PREVIEW_HEIGHT = 1080
        const val TAG = "MainActivity"

        private val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0)
            append(Surface.ROTATION_180, 270)
            append(Surface.ROTATION_270, 180)
        }
    }

    /**
     * Asks for camera and storage together when both are missing, otherwise only for the missing
     * one; when both are granted it does nothing.
     */
    private fun requestPermissions() {
        if( ContextCompat.checkSelfPermission(this,android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

            ActivityCompat.requestPermissions( this, arrayOf( android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE ), permissionRequestCode)
        }else {
            if (ContextCompat.checkSelfPermission(
                    this,android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions( this, arrayOf( android.Manifest.permission.CAMERA ), permissionRequestCode)
            }else if (ContextCompat.checkSelfPermission(
                    this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions( this, arrayOf( android.Manifest.permission.WRITE_EXTERNAL_STORAGE ),
                    permissionRequestCode)
            }
        }
    }

    /**
     * Copies the pixels of parentRl from the window into a new bitmap. PixelCopyListener then
     * passes the result to SaveImageCallback. Below API 26 nothing is copied.
     */
    fun saveImage(v: View ){
        val imageSaver = ImageSaver()
        val parentRl = binding.parentRl
        val saveCallback = SaveImageCallback(imageSaver, this)
        window?.let { window ->
            val bitmap = Bitmap.createBitmap(parentRl.width, parentRl.height, Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            // The copy rect is in window coordinates: a 1080x1800 view at (0, 40) gives (0, 40) to
            // (1080, 1840).
            parentRl.getLocationInWindow(locationOfViewInWindow)
            try {
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                    // The listener runs on the main looper.
                    PixelCopy.request(window,
                        Rect(locationOfViewInWindow[0], locationOfViewInWindow[1], locationOfViewInWindow[0] + parentRl.width,
                            locationOfViewInWindow[1] + parentRl.height), bitmap,
                        PixelCopyListener(saveCallback, bitmap), Handler(Looper.getMainLooper()))
                }
            } catch (e: IllegalArgumentException) {
                // If the copy request is rejected, the error is only printed and nothing is saved.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the files under the app's external files directory to the gallery pager. If the
     * directory is empty or missing, or the walk throws, it shows a toast instead.
     */
    fun showFiles(v: View ){
        try{
            val myList = ArrayList<String>()
            val path: String? = getExternalFilesDir(null)?.absolutePath
            if( path != null ) {
                // The walk is bottom-up, so the root directory comes last. Inserting each path at
                // index 0 reverses the order and puts the root first, where removeAt drops it: a
                // walk of a.jpg, b.jpg, root gives [b.jpg, a.jpg].
                val fileIterator = File(path).walkBottomUp().iterator()
                while (fileIterator.hasNext()) {
                    myList.add(0, fileIterator.next().absolutePath)
                }
            }
            if( myList.isNotEmpty() ) {
                myList.removeAt( 0 )
            }
            if( myList.isNotEmpty() ) {
                val intent = Intent(this, ImagePager::class.java)
                intent.putStringArrayListExtra("paths", myList)
                startActivity(intent)
                // Opening the gallery shows a loaded interstitial directly, without the counter.
                if( interstitialAd.isReady ){
                    interstitialAd.showAd()
                }
            }else{
                Toast.makeText( this, "Nothing to show!", Toast.LENGTH_SHORT ).show()
            }
        }catch(error: Exception ){
            Toast.makeText( this, "Nothing to show!", Toast.LENGTH_SHORT ).show()
        }
    }

    /**
     * Toggles the preview between FLASH_MODE_TORCH and FLASH_MODE_OFF. Only turning the torch off
     * counts toward the ad. If an exception is thrown, the icon and flashOn stay unchanged because
     * they are updated after the request.
     */
    fun switchFlash(v: View ){
        try {
            if (flashSupported) {
                if (flashOn) {
                    previewRequestBuilder.set(
                        CaptureRequest.FLASH_MODE,
                        CameraCharacteristics.FLASH_MODE_OFF)
                    // The repeating request has to be replaced for the new flash mode to reach the
                    // camera.
                    captureSession?.setRepeatingRequest(
                        previewRequestBuilder.build(), null, backgroundHandler)
                    binding.flashButton.setImageResource(R.drawable.outline_flash_off_24)
                    flashOn = false
                    maybeShowInterstitialAd()
                } else {
                    previewRequestBuilder.set(
                        CaptureRequest.FLASH_MODE,
                        CameraCharacteristics.FLASH_MODE_TORCH)
                    captureSession?.setRepeatingRequest(
                        previewRequestBuilder.build(), null, backgroundHandler)
                    binding.flashButton.setImageResource(R.drawable.outline_flash_on_24)
                    flashOn = true
                }
            }
        }catch (error: Exception){
        }
    }

    /**
     * Changing progress in code notifies ZoomSeekBarListener, which handles the zoom. The ad count
     * advances even when progress is already at the limit.
     */
    fun zoomUp(v: View ){
        if( binding.zoomSeekBar.progress < maxZoomProgress ){
            binding.zoomSeekBar.progress += 1
        }
        maybeShowInterstitialAd()
    }

    /**
     * Stops at 0; like zoomUp, it counts toward the ad even when nothing changes.
     */
    fun zoomDown(v: View ){
        if( binding.zoomSeekBar.progress > 0 ){
            binding.zoomSeekBar.progress -= 1
        }
        maybeShowInterstitialAd()
    }

    override fun onClick(view: View) {

    }
}
