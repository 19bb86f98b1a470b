// Stands in for the synthetic view properties that the kotlin-android-extensions plug-in (gone from
// Kotlin, and from Maven) generated for the layout fragment_mine: each named view of the layout,
// looked up by its id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_mine

import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelvatec.patriarch.R

val Fragment.llnotice: LinearLayout?
    get() = view?.findViewById(R.id.llnotice)
