/*
 * Small extension helpers used by the screens: attaching a SimpleRecyclerAdapter to a
 * RecyclerView, inflating a child layout, converting between pixels and dp, listing an assets
 * folder as SubjectModel pairs, and making the status bar transparent. None of them keeps any
 * state; each reads only its receiver or the system resources.
 */
package galrevo.slosnsn.skiismma

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.recyclerview.SimpleRecyclerAdapter
import galrevo.slosnsn.skiismma.recyclerview.StarVH

fun <T> RecyclerView.littleAdapter(
    items: List<T>,
    layoutResId: Int,
    onBindingView: StarVH<T>.(T) -> Unit
): SimpleRecyclerAdapter<T> =
    SimpleRecyclerAdapter(
        items,
        layoutResId,
        onBindingView
    ).also {
        // The adapter is attached as a side effect, so the caller gets back the same instance the
        // RecyclerView is already using.
        adapter = it
    }

fun ViewGroup.inflater(layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

val Int.dp: Int
    get() {
        val density = Resources.getSystem().displayMetrics.density
        // Uses the system display density, not an activity's. With density 3.0, 300.dp gives 100,
        // and any fraction is dropped toward zero.
        return (this / density).toInt()
    }

val Int.px: Int
    get() {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }

fun Context.getDataSubjects(folder: String): ArrayList<SubjectModel> {
    val subjects = arrayListOf<SubjectModel>()
    // A null listing leaves the list empty. Each file name is paired with the same name with every
    // "image" replaced by "res", so image1.png pairs with res1.png.
    assets.list(folder)?.forEach { fileName ->
        subjects.add(
            SubjectModel(
                fileName,
                fileName.replace(
                    "image",
                    "res"
                )
            )
        )
    }
    return subjects
}

fun Activity.transparentStatusBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
        }
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
