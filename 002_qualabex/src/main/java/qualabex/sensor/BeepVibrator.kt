/*
 * Gives scan feedback as a 100 ms vibration and a beep from a raw resource. The constructor calls
 * initPlayer, which fetches the vibrator service once and prepares a MediaPlayer. playFeedback
 * then uses whichever of the two is present and enabled. onError releases the player and rebuilds
 * it at once, while close only releases it. playFeedback, onError, close and initPlayer are
 * synchronized on the instance, so playback, release and rebuild never interleave.
 */
package qualabex.sensor

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.eltetor.code.android.module.scancode.R
import com.eltetor.code.android.scancode.ScanCodeConfig
import java.io.Closeable

/**
 * 扫码时的震动或者发音
 */
class BeepVibrator(private val context: Context) : MediaPlayer.OnErrorListener, Closeable {

    /**
     * Start from the scan settings' vibrate and beep switches.
     */
    var vibrationEnabled = ScanCodeConfig.vibrate
    var soundEnabled = ScanCodeConfig.beep

    private var vibrator: Vibrator? = null

    /**
     * Stays null after close or when preparing fails, and then playFeedback plays no sound.
     */
    private var player: MediaPlayer? = null

    init {
        initPlayer()
    }

    @Synchronized
    fun playFeedback() {
        // Copied into locals so the mutable properties can be smart-cast to non-null.
        val vib = vibrator
        if (vibrationEnabled && vib != null) {
            if (vib.hasVibrator()) {
                // API 26 and up uses a one-shot VibrationEffect at default amplitude, while older
                // versions use the plain duration overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    vib.vibrate(VIBRATE_DURATION)
                }
            }
        }
        val mediaPlayer = player
        if (soundEnabled && mediaPlayer != null) {
            mediaPlayer.start()
        }
    }

    @Synchronized
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Returning true marks the error as handled, and the rebuilt player serves the next
        // playFeedback.
        close()
        initPlayer()
        return true
    }

    @Synchronized
    override fun close() {
        try {
            val mediaPlayer = player
            if (mediaPlayer != null) {
                mediaPlayer.release()
                player = null
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun initPlayer() {
        if (vibrator == null) {
            vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
        if (player == null) {
            val mediaPlayer = MediaPlayer()
            // Set to null on failure so that a released player is never stored in player.
            var next: MediaPlayer? = mediaPlayer
            try {
                val assetFileDescriptor = context.resources.openRawResourceFd(R.raw.lib_scan_code_beep)
                mediaPlayer.setDataSource(
                    assetFileDescriptor.fileDescriptor,
                    assetFileDescriptor.startOffset,
                    assetFileDescriptor.length
                )
                mediaPlayer.setOnErrorListener(this)
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mediaPlayer.isLooping = false
                // Prepare runs synchronously and only once here, so playFeedback can call start
                // directly.
                mediaPlayer.prepare()
            } catch (e: Exception) {
                mediaPlayer.release()
                next = null
            }
            player = next
        }
    }

    companion object {
        /**
         * 震动的持续时间
         */
        private const val VIBRATE_DURATION = 100L
    }
}
