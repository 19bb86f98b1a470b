// Stands in for the synthetic view properties that the kotlin-android-extensions plug-in (gone from
// Kotlin, and from Maven) generated for the layout activity_garden_disinfection_details: each named
// view of the layout, looked up by its id.
package kotlinx.android.synthetic.main.activity_garden_disinfection_details

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pelvatec.patriarch.R

val Activity.rvlistview: RecyclerView
    get() = findViewById(R.id.rvlistview)
