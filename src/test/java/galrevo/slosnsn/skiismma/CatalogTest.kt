/*
 * Robolectric tests of the Catalog activity: tab switching and back navigation, fragment count
 * after recreation, hearts in the list, favourites and details screens, and the outlined loading
 * text. Every test starts from an empty subjects table and a freshly set-up Catalog. The helpers
 * find the visible fragment, its RecyclerView rows and their heart buttons. Host.waitFor then
 * polls the main looper until the expected screen or row appears.
 */
package galrevo.slosnsn.skiismma

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.room.getDatabase
import galrevo.slosnsn.skiismma.room.repository.SubjectsRepository
import galrevo.slosnsn.skiismma.ui.custom.CustomColoredTextView
import galrevo.slosnsn.skiismma.ui.favorites.FavoritesSubjectsFragment
import galrevo.slosnsn.skiismma.ui.item.ItemFragment
import galrevo.slosnsn.skiismma.ui.main.ListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogTest {
    private lateinit var catalog: Catalog
    /**
     * stored() looks up this model's hashCode. The list tests click row 0 and expect stored() to
     * be true, so row 0 must hold a subject with an equal hash.
     */
    private val first = SubjectModel("image1.png", "res1.png")

    @Before
    fun startCatalog() {
        // Clearing the table before the activity is built makes every heart start empty, which the
        // zero-count and ic_favorite_none assertions rely on.
        getDatabase(RuntimeEnvironment.getApplication()).subjectsDao().deleteAll()
        catalog = Robolectric.buildActivity(Catalog::class.java).setup().get()
    }

    /**
     * singleOrNull gives null when no fragment or more than one fragment is visible, so a wait on
     * shown() also keeps waiting while two pages overlap.
     */
    private fun shown(): Fragment? = catalog.supportFragmentManager.fragments.singleOrNull { it.isVisible }
    private fun tab(position: Int) = catalog.findViewById<TabLayout>(R.id.tabsLayout).getTabAt(position)!!
    private fun list(fragment: Fragment) = fragment.requireView().findViewById<RecyclerView>(R.id.subjectslist)
    private fun row(fragment: Fragment, position: Int): View? =
        list(fragment).findViewHolderForAdapterPosition(position)?.itemView
    private fun heart(row: View) = row.findViewById<AppCompatImageView>(R.id.bxuttxonFavoriteSave)
    private fun resId(image: AppCompatImageView) = shadowOf(image.drawable).createdFromResId
    private fun listed(): ListFragment {
        Host.waitFor("the list's rows") { (shown() as? ListFragment)?.let { row(it, 0) } != null }
        return shown() as ListFragment
    }
    private fun stored() = SubjectsRepository().isStored(first.hashCode())

    @Test
    fun tabsShowTheirFragmentsAndBackReturnsToTheSelectedTab() {
        assertTrue(shown() is ListFragment)
        tab(1).select()
        Host.waitFor("the favourites tab") { shown() is FavoritesSubjectsFragment }
        // The selected tab carries the ic_angle_right background and the unselected one has none.
        assertEquals(R.drawable.ic_angle_right, shadowOf(tab(1).view.background).createdFromResId)
        assertNull(tab(0).view.background)
        // Index 2 is the details page. Selecting a tab afterwards must bring that tab's fragment
        // back on top of the details.
        catalog.showFragment(2, first)
        Host.waitFor("the details") { shown() is ItemFragment }
        tab(1).select()
        Host.waitFor("the reselected tab") { shown() is FavoritesSubjectsFragment }
        catalog.showFragment(2, first)
        Host.waitFor("the details") { shown() is ItemFragment }
        // The first back returns from the details to the tab chosen last. The second back finishes
        // the activity instead of stepping through earlier tabs.
        catalog.onBackPressed()
        Host.waitFor("back to the favourites") { shown() is FavoritesSubjectsFragment }
        catalog.onBackPressed()
        assertTrue(catalog.isFinishing)
    }

    @Test
    fun recreatedCatalogShowsOneFragmentPerTab() {
        // recreate rebuilds the activity as after a configuration change. The fragment manager
        // must then hold exactly three fragments, not restored copies alongside new ones.
        catalog = Robolectric.buildActivity(Catalog::class.java).setup().recreate().get()
        Host.waitFor("the list") { shown() is ListFragment }
        assertEquals(3, catalog.supportFragmentManager.fragments.size)
        tab(1).select()
        Host.waitFor("the favourites tab") { shown() is FavoritesSubjectsFragment }
    }

    @Test
    fun listHeartStoresAndUnstoresItsSubject() {
        val fragment = listed()
        assertEquals(3, list(fragment).adapter!!.itemCount)
        assertEquals(R.drawable.ic_favorite_none, resId(heart(row(fragment, 0)!!)))
        heart(row(fragment, 0)!!).performClick()
        Host.waitFor("a full heart") { resId(heart(row(fragment, 0)!!)) == R.drawable.ic_favorite }
        assertTrue(stored())
        // The row background follows the stored state as well: item_background when the subject is
        // stored, item_background_empty when it is not.
        assertEquals(R.drawable.item_background, shadowOf(row(fragment, 0)!!.background).createdFromResId)
        heart(row(fragment, 0)!!).performClick()
        Host.waitFor("an empty heart") { resId(heart(row(fragment, 0)!!)) == R.drawable.ic_favorite_none }
        assertFalse(stored())
        assertEquals(R.drawable.item_background_empty, shadowOf(row(fragment, 0)!!.background).createdFromResId)
    }

    @Test
    fun favouritesFollowTheStoreOpenDetailsAndTheirHeartRemoves() {
        tab(1).select()
        Host.waitFor("the favourites tab") { shown() is FavoritesSubjectsFragment }
        val favourites = shown()!!
        assertEquals(0, list(favourites).adapter!!.itemCount)
        // The subject is stored through the repository rather than the UI, so the favourites list
        // must pick up the change by itself.
        SubjectsRepository().toggle(first)
        Host.waitFor("the stored subject") { row(favourites, 0) != null }
        row(favourites, 0)!!.performClick()
        Host.waitFor("the details") { shown() is ItemFragment }
        catalog.onBackPressed()
        // Identity check: back must return to the same favourites fragment instance, with its row
        // bound again.
        Host.waitFor("back to the favourites") { shown() === favourites && row(favourites, 0) != null }
        heart(row(favourites, 0)!!).performClick()
        Host.waitFor("the favourite to go") { list(favourites).adapter!!.itemCount == 0 }
        assertFalse(stored())
    }

    @Test
    fun detailsShowTheSubjectAndToggleIt() {
        row(listed(), 0)!!.performClick()
        Host.waitFor("the details") { shown() is ItemFragment }
        val details = shown()!!.requireView()
        assertNotNull(details.findViewById<AppCompatImageView>(R.id.imageSubject).drawable)
        assertEquals(R.drawable.ic_favorite_none, resId(heart(details)))
        heart(details).performClick()
        // No wait is needed here, because the details button redraws from deleteOrInsert's result
        // inside the click.
        assertEquals(R.drawable.ic_favorite, resId(heart(details)))
        assertTrue(stored())
        catalog.onBackPressed()
        val fragment = listed()
        // Back on the list, the heart in row 0 must catch up with the change made on the details
        // page.
        Host.waitFor("the list to follow") { resId(heart(row(fragment, 0)!!)) == R.drawable.ic_favorite }
    }

    @Test
    fun outlinedTextKeepsItsOwnColourAfterTheOutlinePass() {
        val text = LayoutInflater.from(catalog).inflate(R.layout.activity_start, null)
            .findViewById<CustomColoredTextView>(R.id.textAppLoadingProgress)
        assertEquals(Color.BLACK, text.strokeColorOutline)
        assertEquals(0.1f, text.strokeWithD, 0f)
        text.text = "..."
        text.measure(0, 0)
        text.layout(0, 0, text.measuredWidth, text.measuredHeight)
        val passes = mutableListOf<Pair<Paint.Style, Int>>()
        // Each drawText call records the style and colour that the view's paint holds at that
        // moment, giving the order of the drawing passes.
        text.draw(object : Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            // The layout draws with a copy of the view's paint, so the view's own paint is read.
            override fun drawText(chars: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                passes += text.paint.style to text.paint.color
            }
        })
        // Only the last two passes are checked: a black stroke, then a white fill.
        assertEquals(listOf(Paint.Style.STROKE to Color.BLACK, Paint.Style.FILL to Color.WHITE), passes.takeLast(2))
        // After drawing, the view's colour and paint style must be back to white and FILL, so the
        // outline pass leaves nothing behind.
        assertEquals(Color.WHITE, text.currentTextColor)
        assertEquals(Paint.Style.FILL, text.paint.style)
    }
}
