/*
 * Hosts a ViewPager2 whose pages are HoroscopeFragments for the sign taken from its arguments, one
 * page per HoroscopeDate value in declaration order.
 */
package app.horoscope.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseFragment
import com.welvonix.R
import com.welvonix.model.HoroscopeDate

/**
 * Yesterday's, today's and tomorrow's horoscopes of the sign, one page each, opening on today.
 */
class HoroscopePagerFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_horoscope_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sign = HoroscopePagerFragmentArgs.fromBundle(requireArguments()).sign
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)!!
        // Passing this fragment ties the pages to its child fragment manager and its lifecycle.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = HoroscopeDate.values().size

            // The page index selects the date, so position 0 is the first HoroscopeDate constant;
            // each page gets a fresh fragment with its own arguments.
            override fun createFragment(position: Int) = HoroscopeFragment().apply {
                arguments = HoroscopeFragmentArgs(sign, HoroscopeDate.values()[position]).toBundle()
            }
        }
        // Applied only on first creation; after a restore ViewPager2 keeps the page the user was
        // on.
        if (savedInstanceState == null) pager.setCurrentItem(HoroscopeDate.TODAY.ordinal, false)
    }
}
