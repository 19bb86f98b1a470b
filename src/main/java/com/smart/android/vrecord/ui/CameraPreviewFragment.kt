package com.smart.android.vrecord.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.smart.android.vrecord.R
import com.smart.android.vrecord.camera2.AutoFitTextureView
import com.smart.android.vrecord.camera2.CameraVideo
import com.smart.android.vrecord.camera2.CameraVideoManager
import com.smart.android.vrecord.camera2.listener.OnCameraResultListener
import java.io.File

/**
 * Camera preview that starts only once both CAMERA and RECORD_AUDIO are granted. It writes photos
 * and videos into app-specific external storage.
 */
class CameraPreviewFragment : Fragment() {
    private var cameraVideo: CameraVideo? = null
    private var resultListener: OnCameraResultListener? = null
    private var listener: PreViewOnChanagerListener? = null
    var hasPermission = false
        private set

    private var paused = false
    var lastCaptureTime: Long = 0
    /**
     * Milliseconds that must pass after the last accepted photo before takePhoto acts again.
     */
    val MIN_CAPTURE_INTERVAL = 800L
    var filePath: String? = null
        private set

    companion object {
        fun newInstance(): CameraPreviewFragment {
            return CameraPreviewFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cx_fragment_camera_preview, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkPermissionsAndStart()
    }

    private fun checkPermissionsAndStart() {
        // Below API 23, permissions are granted at install, so the camera starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(android.Manifest.permission.CAMERA) && checkPermission(android.Manifest.permission.RECORD_AUDIO)) {
                hasPermission = true
                startCamera()
            } else {
                // Request code 1 must match the check in onRequestPermissionsResult.
                requestPermissions(arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO), 1)
                hasPermission = false
            }
        } else {
            hasPermission = true
            startCamera()
        }
    }

    private fun checkPermission(
        permission: String
    ): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
    fun startCamera() {
        cameraVideo = CameraVideoManager(context)
        cameraVideo?.let { camera ->
            camera.setTextureView(findCachedView(R.id.textureView) as AutoFitTextureView?)
            resultListener?.let { camera.setCameraResultListener(it) }
            camera.setOnProgressChangeListener(object : CameraVideo.OnProgressChangeListener {
                override fun onProgressChange(progress: Int) {
                    listener?.onProgressChange(progress)
                }
            })
        }
    }

    fun startPreview() {
        cameraVideo?.startPreview()
    }

    fun stopPreview() {
        cameraVideo?.stopPreview()
    }

    fun switchCamera() {
        cameraVideo?.switchCamera()
    }

    fun startRecording() {
        // The path is kept in filePath so callers can read it once recording stops.
        filePath = createVideoPath(activity!!)
        cameraVideo?.startRecording(filePath)
    }

    fun stopRecording() {
        cameraVideo?.stopRecording()
    }

    fun release() {
        cameraVideo?.release()
    }

    override fun onPause() {
        super.onPause()
        // A true hasPermission means startCamera has run, so cameraVideo is set. The call is
        // skipped after setPaused(true).
        if (hasPermission && !paused) {
            cameraVideo!!.onPause()
            listener?.onPreviewPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasPermission) {
            if (!paused) {
                cameraVideo!!.onResume()
                listener?.onPreviewResume()
            }
            // One resume consumes the paused flag, so the next pause and resume act normally.
            paused = false
        }
    }

    fun takePhoto(){
        val currentTimeMillis = System.currentTimeMillis()
        // lastCaptureTime starts at 0, so the first call always passes. After a photo at t=1000, a
        // call at t=1700 is dropped (700 ≤ 800), and one at t=1801 is taken.
        if (currentTimeMillis - lastCaptureTime > MIN_CAPTURE_INTERVAL) {
            lastCaptureTime = currentTimeMillis
            filePath = createPhotoPath(activity!!)
            cameraVideo?.takePhoto(filePath)
        }

    }

    private fun createPhotoPath(context: Context): String {
        // The directory is created on first use under the app's external files dir.
        val directory = File(context.getExternalFilesDir(null), "Photo")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        // Names are "<millis>.jpeg". The 800 ms gate in takePhoto keeps two photos from sharing a
        // name.
        return directory.absolutePath + "/" + System.currentTimeMillis() + ".jpeg"
    }

    private fun createVideoPath(context: Context): String {
        val directory = File(context.getExternalFilesDir(null), "Videos")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory.absolutePath + "/" + System.currentTimeMillis() + ".mp4"
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 1) {
            // Both results must be granted in the order requested. An empty array from a cancelled
            // request counts as denial.
            if (grantResults.size == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true
                startCamera()
            } else {
                hasPermission = false
                Toast.makeText(context, resources.getString(R.string.permission_fail), Toast.LENGTH_SHORT).show()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun setResultListener(resultListener: OnCameraResultListener) {
        this.resultListener = resultListener
    }

    fun setListener(listener: PreViewOnChanagerListener?) {
        this.listener = listener
    }

    // When set, the next pause and resume leave the camera running
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    private var viewCache: HashMap<Int, View?>? = null
    open fun clearViewCache() {
        viewCache?.clear()
    }


    /**
     * Returns null before the view exists. Null lookups are never served from the cache, so they
     * are retried.
     */
    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)

        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    /**
     * Drops views from the old hierarchy so a recreated view is searched afresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
