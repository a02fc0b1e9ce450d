/*
 * Hosts a list, a favorites view and a detail view in one container and switches between them with
 * a two-tab bar. onCreate adds all three fragments once. After that, showFragment shows one and
 * hides the other two. Tab position 0 maps to the list and any other position maps to favorites.
 * The detail view opens through showFragment(2, subject). A back press from the detail view
 * returns to whichever tab is selected.
 */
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
    private val listFragment = ListFragment()
    private val favoritesFragment = FavoritesSubjectsFragment()
    private var itemFragment = ItemFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBar()
        setContentView(R.layout.activity_main)

        findViewById<TabLayout>(R.id.tabsLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Reselecting the current tab runs showFragment again, so tapping it while details are
            // open returns to that tab's fragment.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    if (position == 0) {
                        // The selected tab gets an arrow drawable as its background: left for
                        // position 0 and right for any other position. onTabUnselected clears it
                        // again.
                        tab.view.background = getDrawable(R.drawable.ic_angle_left)
                    } else {
                        tab.view.background = getDrawable(R.drawable.ic_angle_right)
                    }
                    showFragment(position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.background = null
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val position = tab.position
                    if (position == 0) {
                        tab.view.background = getDrawable(R.drawable.ic_angle_left)
                    } else {
                        tab.view.background = getDrawable(R.drawable.ic_angle_right)
                    }
                    showFragment(position)
                }
            }
        })
        // All three fragments are added once and then only shown or hidden, so each keeps its
        // state across tab switches. Those restored after a recreation are removed first.
        supportFragmentManager
                .beginTransaction()
                .apply { supportFragmentManager.fragments.forEach { remove(it) } }
                .add(R.id.frameContainer, listFragment)
                .add(R.id.frameContainer, favoritesFragment)
                .add(R.id.frameContainer, itemFragment)
                .commit()
        // Adding the listener does not fire it for the first tab, which is already selected. So
        // the arrow is set and the list is shown here by hand.
        findViewById<TabLayout>(R.id.tabsLayout).getTabAt(0)?.view?.background =
            getDrawable(R.drawable.ic_angle_left)
        showFragment(0)
    }


    // Shows the fragment for the given index: 0 list, 1 favorites, 2 details of [subject]
    fun showFragment(index: Int, subject: SubjectModel? = null) {
        // Pops every back stack entry before switching, so no earlier entry can be restored over
        // the new view.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val transaction = supportFragmentManager.beginTransaction()
        // An index other than 0, 1 or 2 matches no branch. An empty transaction is then committed
        // and the visible fragment stays as it was.
        when (index) {
            0 -> {
                transaction.show(listFragment)
                transaction.hide(favoritesFragment)
                transaction.hide(itemFragment)
            }
            1 -> {
                transaction.hide(itemFragment)
                transaction.hide(listFragment)
                transaction.show(favoritesFragment)
            }
            2 -> {
                // Index 2 needs a subject. A null subject throws NullPointerException here, before
                // anything is committed. The detail fragment is filled before it is shown.
                itemFragment.fillSubject(subject!!)
                transaction.hide(listFragment)
                transaction.hide(favoritesFragment)
                transaction.show(itemFragment)
            }
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        // Only the detail view reaches the else branch. Back from the list or favorites goes to
        // the default handling.
        if (listFragment.isVisible || favoritesFragment.isVisible) {
            super.onBackPressed()
        } else {
            // Example: if details are opened while tab 1 is selected, selectedTabPosition stays 1.
            // Back then shows favorites rather than the list.
            if (findViewById<TabLayout>(R.id.tabsLayout).selectedTabPosition == 0) {
                showFragment(0)
            } else {
                showFragment(1)
            }
        }
    }
}
