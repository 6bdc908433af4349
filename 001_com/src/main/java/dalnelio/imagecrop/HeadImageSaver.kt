/*
 * Writes a Bitmap to a new JPEG file and returns that file's absolute path, acting as an RxJava
 * mapping Function. The file goes into an ImageCrop folder under the directory that
 * BaseMediaViewModel.getCacheDirOrExternal gives for the activity.
 */
package dalnelio.imagecrop

import android.content.Context
import android.graphics.Bitmap
import com.eltetor.code.android.mediaselector.base.BaseMediaViewModel
import com.eltetor.code.android.mediaselector.view.ImageCropActivity
import com.eltetor.code.android.mediaselector.viewmodel.ImageCropViewModel
import com.eltetor.code.android.modulelib.util.ModuleLogUtils
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.io.FileOutputStream

class HeadImageSaver(private val model: ImageCropViewModel, activity: ImageCropActivity) : Function<Bitmap, String> {
    private val context: Context = activity

    override fun apply(bitmap: Bitmap): String {
        val outputPath = BaseMediaViewModel.getCacheDirOrExternal(context).path + File.separator + "ImageCrop"
        val outputFile = File(outputPath)
        // mkdirs also creates any missing parent folders.
        if (!outputFile.exists()) {
            outputFile.mkdirs()
        }

        // The name embeds the current time in milliseconds, so calls made in different
        // milliseconds write different files.
        val imagePath = outputFile.path + File.separator + "head_" + System.currentTimeMillis() + ".jpg"
        val fileOutputPath = File(imagePath)
        // Two calls in the same millisecond share a name, and the earlier file is then replaced.
        if (fileOutputPath.exists()) {
            fileOutputPath.delete()
        }
        fileOutputPath.createNewFile()
        val fOut = FileOutputStream(fileOutputPath)
        // Quality 90 is on Bitmap's 0 to 100 scale.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
        fOut.close()
        ModuleLogUtils.dcc("createImageCropFile = ${fileOutputPath.absolutePath}")

        return fileOutputPath.absolutePath
    }
}
