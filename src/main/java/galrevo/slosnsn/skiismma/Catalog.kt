package galrevo.slosnsn.skiismma

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.ui.favorites.FavoritesSubjectsFragment
import galrevo.slosnsn.skiismma.ui.item.ItemFragment
import galrevo.slosnsn.skiismma.ui.main.ListFragment

class Catalog : AppCompatActivity() {
    private val nuFragment = ListFragment()
    private val inLikeFrajment = FavoritesSubjectsFragment()
    private var subgexFragment = ItemFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar()
        setContentView(R.layout.activity_main)

        findViewById<TabLayout>(R.id.tabsLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Reselecting the current tab runs makeSense again, so tapping it while details are
            // open returns to that tab's fragment.
            override fun onTabReselected(tabs: TabLayout.Tab?) {
                if (tabs != null) {
                    val tabus = tabs.position
                    if (tabus == 0) {
                        tabs.view.background = getDrawable(R.drawable.ic_angle_left)
                    } else {
                        tabs.view.background = getDrawable(R.drawable.ic_angle_right)
                    }
                    makeSense(tabus)
                }
            }

            override fun onTabUnselected(tabviews: TabLayout.Tab?) {
                tabviews?.view?.background = null
            }

            override fun onTabSelected(tabviews: TabLayout.Tab?) {
                if (tabviews != null) {
                    val tabus = tabviews.position
                    if (tabus == 0) {
                        tabviews.view.background = getDrawable(R.drawable.ic_angle_left)
                    } else {
                        tabviews.view.background = getDrawable(R.drawable.ic_angle_right)
                    }
                    makeSense(tabus)
                }
            }
        })
        // All three fragments are added once and then only shown or hidden, so each keeps its
        // state across tab switches. Those restored after a recreation are removed first.
        supportFragmentManager
                .beginTransaction()
                .apply { supportFragmentManager.fragments.forEach { remove(it) } }
                .add(R.id.frameContainer, nuFragment)
                .add(R.id.frameContainer, inLikeFrajment)
                .add(R.id.frameContainer, subgexFragment)
                .commit()
        // Tab 0 is already selected before the listener could react, so its background and
        // fragment are set here by hand.
        findViewById<TabLayout>(R.id.tabsLayout).getTabAt(0)?.view?.background =
            getDrawable(R.drawable.ic_angle_left)
        makeSense(0)
    }


    // Shows the fragment for the given index: 0 list, 1 favorites, 2 details of [subject]
    fun makeSense(tabus: Int, subject: SubjectModel? = null) {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        // Any other index commits an empty transaction.
        when (tabus) {
            0 -> {
                transaction.show(nuFragment)
                transaction.hide(inLikeFrajment)
                transaction.hide(subgexFragment)
            }
            1 -> {
                transaction.hide(subgexFragment)
                transaction.hide(nuFragment)
                transaction.show(inLikeFrajment)
            }
            2 -> {
                // Index 2 requires a non-null subject or this throws; the subject is filled before
                // the fragment is shown.
                subgexFragment.fillSubject(subject!!)
                transaction.hide(nuFragment)
                transaction.hide(inLikeFrajment)
                transaction.show(subgexFragment)
            }
        }
        transaction.commit()
    }

    /**
     * When the details fragment is showing, back returns to the selected tab's fragment instead of
     * leaving the activity.
     */
    override fun onBackPressed() {
        if (nuFragment.isVisible || inLikeFrajment.isVisible) {
            super.onBackPressed()
        } else {
            if (findViewById<TabLayout>(R.id.tabsLayout).selectedTabPosition == 0) {
                makeSense(0)
            } else {
                makeSense(1)
            }
        }
    }
}
