/*
 * PagerAdapter for the welcome coach marks, with one page per WelcomeCoachMarkItem constant in
 * declaration order. Each page inflates that constant's layout and gets its title from that
 * constant's title resource. A page whose layout contains the swipe-right indicator has that text
 * filled in with an arrow emoji.
 */
package com.syrevel.funarty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syrevel.funarty.R;
import com.syrevel.funarty.model.WelcomeCoachMarkItem;
import com.syrevel.funarty.util.Util;

public class WelcomeCoachMarkPagerAdapter extends PagerAdapter {

    private Context context;

    public WelcomeCoachMarkPagerAdapter(Context context){
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page position indexes values() directly, so page order follows the order in which
        // the constants are declared, and getCount uses the same array.
        WelcomeCoachMarkItem welcomeCoachMarkItem = WelcomeCoachMarkItem.values()[position];
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(welcomeCoachMarkItem.getLayoutResId(), container, false);
        // Only layouts that contain the swipe indicator get the formatted text; other pages are
        // left unchanged.
        if (layout.findViewById(R.id.swipe_right_indicator) != null) {
            String arrowUnicodeStr = Util.getEmojiByUnicode(0x1F449);
            TextView textView = layout.findViewById(R.id.swipe_right_indicator);
            textView.setText(context.getString(R.string.swipe_right_for_more, arrowUnicodeStr));
        }
        // The inflated layout is both added to the container and returned as the page key, because
        // isViewFromObject matches pages by identity.
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return WelcomeCoachMarkItem.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        WelcomeCoachMarkItem welcomeCoachMarkItem = WelcomeCoachMarkItem.values()[position];
        return context.getString(welcomeCoachMarkItem.getTitleResId());
    }
}
