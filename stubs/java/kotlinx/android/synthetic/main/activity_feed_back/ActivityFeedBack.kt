// Stands in for the synthetic view properties that the kotlin-android-extensions plug-in (gone from
// Kotlin, and from Maven) generated for the layout activity_feed_back: each named view of the
// layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_feed_back

import android.app.Activity
import android.widget.ProgressBar
import com.pelvatec.patriarch.R

val Activity.progressbar: ProgressBar?
    get() = findViewById(R.id.progressbar)
