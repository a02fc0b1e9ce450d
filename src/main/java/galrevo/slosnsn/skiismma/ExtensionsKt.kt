@file:JvmName("ExtensionsKt")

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
    subjectsList: List<T>,
    layoutesID: Int,
    onBindingView: StarVH<T>.(T) -> Unit
): SimpleRecyclerAdapter<T> =
    SimpleRecyclerAdapter(
        subjectsList,
        layoutesID,
        onBindingView
    ).also {
        adapter = it
    }

fun ViewGroup.inflater(layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

val Int.dp: Int
    get() {
        val geParam = Resources.getSystem()
        val density = geParam.displayMetrics.density
        return (this / density).toInt()
    }

val Int.px: Int
    get() {
        val geParam = Resources.getSystem()
        val density = geParam.displayMetrics.density
        return (this * density).toInt()
    }

fun Context.getDataSubjects(filapath: String): ArrayList<SubjectModel> {
    val subjectImgList = arrayListOf<SubjectModel>()
    assets.list(filapath)?.forEach { subjectImg ->
        subjectImgList.add(
            SubjectModel(
                subjectImg,
                subjectImg.replace(
                    "image",
                    "res"
                )
            )
        )
    }
    return subjectImgList
}

fun Activity.prosrachniyBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            statusBarColor = Color.TRANSPARENT
        }
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}
