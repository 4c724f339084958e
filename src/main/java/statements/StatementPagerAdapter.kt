/*
 * Pager for the statement screen with a single page, a StatementEntriesFragment.
 */
package statements

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.dorvolio.ib.legacy.bank_statement.entries.StatementEntriesFragment

/**
 * Using the host's childFragmentManager and lifecycle ties the pages to that fragment rather than
 * the activity.
 */
class StatementPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment.childFragmentManager,fragment.lifecycle){
    override fun getItemCount(): Int = 1


    override fun createFragment(position: Int): Fragment =  StatementEntriesFragment().apply{
        arguments =  Bundle().apply{
            // The page position is passed as ARG_MODE. With a count of 1, only 0 is ever sent.
            putInt("ARG_MODE",position)
        }
    }
}
