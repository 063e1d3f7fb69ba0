/*
 * Supplies the pages of a tabbed pager. Page 0 is a SongFragment for the first category, and pages
 * 1 and 2 are ComboFragments with type "combo" and "lunch". Each page from 3 onward is a
 * FragmentCardMenu for the category at position minus 3, so the first category also backs page 3.
 * getCount and getPageTitle follow the same layout: three fixed pages, then one per category.
 */
package com.talmelor.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talmelor.fragments.ComboFragment;
import com.talmelor.fragments.FragmentCardMenu;
import com.talmelor.fragments.SongFragment;
import com.talmelor.models.CategoryData;

import java.util.ArrayList;
import java.util.List;

public class CustomFragmentPageAdapter extends FragmentStatePagerAdapter {
    public Context context;
    List<CategoryData> categoryDataList = new ArrayList<>();
    /**
     * Loop variable for getItem, kept as a field rather than a local.
     */
    int index;
    public CustomFragmentPageAdapter(FragmentManager supportFragmentManager, List<CategoryData> categoryDataList) {
        super(supportFragmentManager);
        this.categoryDataList = categoryDataList;
    }

    @Override
    public Fragment getItem(int position) {
       if(position==0){
            SongFragment songFragment = new SongFragment();
           Bundle bundle = new Bundle();
           // With an empty category list the SongFragment gets an empty bundle.
           if(categoryDataList.size()>0){
               bundle.putSerializable("category_data",categoryDataList.get(0));
               bundle.putString("category_id", "" + categoryDataList.get(0).getCategory_id());
               bundle.putString("category_name", categoryDataList.get(0).getCategory_name());
           }
           songFragment.setArguments(bundle);
            return songFragment;
        }  else if (position == 1) {

            ComboFragment comboFragment = new ComboFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type","combo");
            comboFragment.setArguments(bundle);
            return comboFragment;

        }else if(position == 2){
            ComboFragment comboFragment = new ComboFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type","lunch");
            comboFragment.setArguments(bundle);
            return comboFragment;
        }

        // Pages after the three fixed ones map to categories
        if (position > 2 ){

            // The loop stops where index equals position and reads category index minus 3. For
            // example, position 4 gives category 1.
            for(index = 3; index<=categoryDataList.size()+3; index++){

                if (index == position) {

                    Fragment cardMenuFragment = new FragmentCardMenu();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("category_data",categoryDataList.get(index-3));
                    bundle.putString("category_id", "" + categoryDataList.get(index - 3).getCategory_id());
                    bundle.putString("category_name", categoryDataList.get(index - 3).getCategory_name());
                    bundle.putString("category_image", categoryDataList.get(index - 3).getCategory_image());
                    cardMenuFragment.setArguments(bundle);

                    return cardMenuFragment;

                }

            }

        }
        // Reached only when no branch above returns a fragment.
        return null;
    }

    @Override
    public int getCount() {
        // For example, 5 categories give 8 pages: Home, the two combo pages and one per category.
        return  categoryDataList.size()+3;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position ==0){
            return "Home";
        }
        else if (position == 1) {
            return "POLLO ASADO COMBO'S";

        }else  if(position ==2){

            return "LUNCH SPECIALS";
        }

        if(position>2) {

            // Same mapping as getItem: position 5 returns the name of category 2.
            for(int index = 3; index<=categoryDataList.size()+3; index++){

                if (index == position) {

                    return categoryDataList.get(index - 3).getCategory_name();
                }
            }
        }

        return null;
    }

}
