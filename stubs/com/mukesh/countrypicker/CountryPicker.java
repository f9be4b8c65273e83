// Stand-in for com.mukesh.countrypicker.CountryPicker (mukesh CountryPicker): Builder, lookups by
// ISO code and by locale, and a bottom sheet listing the countries. The countries come from
// java.util.Locale's ISO list and display names; every country uses one placeholder flag drawable.
package com.mukesh.countrypicker;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mukesh.countrypicker.listeners.OnCountryPickerListener;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CountryPicker {
    public static final int SORT_BY_NAME = 1;
    public static final int THEME_NEW = 2;

    private static final Set<String> ISO_CODES = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    private final OnCountryPickerListener listener;
    private final boolean canSearch;
    private final int sortBy;

    private CountryPicker(Builder builder) {
        this.listener = builder.listener;
        this.canSearch = builder.canSearch;
        this.sortBy = builder.sortBy;
    }

    /** The country of that ISO alpha-2 code (any case), or null when there is none. */
    public Country getCountryByISO(String countryIsoCode) {
        if (countryIsoCode == null) {
            return null;
        }
        String code = countryIsoCode.toUpperCase(Locale.ROOT);
        if (!ISO_CODES.contains(code)) {
            return null;
        }
        // Names follow the device language through Locale, and the codes are whatever Locale
        // lists, whereas the library builds both from its own fixed country table.
        return new Country(code, new Locale("", code).getDisplayCountry(), R.drawable.flag_placeholder);
    }

    /** The country of the locale, or null when the locale names none. */
    public Country getCountryByLocale(Locale locale) {
        return getCountryByISO(locale.getCountry());
    }

    /** Every country, sorted by display name for SORT_BY_NAME and by ISO code otherwise. */
    private List<Country> allCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            countries.add(getCountryByISO(code));
        }
        if (sortBy == SORT_BY_NAME) {
            Collator collator = Collator.getInstance();
            Collections.sort(countries, (a, b) -> collator.compare(a.getName(), b.getName()));
        } else {
            Collections.sort(countries, (a, b) -> a.getCode().compareTo(b.getCode()));
        }
        return countries;
    }

    /** Shows a bottom sheet with the countries; a tap passes the country to the listener. */
    public void showBottomSheet(AppCompatActivity activity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        final List<Country> countries = allCountries();
        final int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());

        final ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(activity, 0, new ArrayList<>(countries)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                Country country = getItem(position);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setCompoundDrawablePadding(pad);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(country.getFlag(), 0, 0, 0);
                row.setText(country.getName());
                return row;
            }
        };

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        if (canSearch) {
            EditText search = new EditText(activity);
            search.setSingleLine(true);
            search.setHint(android.R.string.search_go);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String query = s.toString().trim().toLowerCase(Locale.getDefault());
                    adapter.clear();
                    for (Country country : countries) {
                        if (country.getName().toLowerCase(Locale.getDefault()).contains(query)
                                || country.getCode().toLowerCase(Locale.ROOT).equals(query)) {
                            adapter.add(country);
                        }
                    }
                }
            });
            root.addView(search, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        list.setNestedScrollingEnabled(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Country country = adapter.getItem(position);
            dialog.dismiss();
            if (listener != null) {
                listener.onSelectCountry(country);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.show();
    }

    public static class Builder {
        private OnCountryPickerListener listener;
        private boolean canSearch;
        private int sortBy;

        /** The sheet takes its context from the activity given to showBottomSheet. */
        public Builder with(Context context) {
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        /** Accepted for the callers; the sheet has one look. */
        public Builder theme(int theme) {
            return this;
        }

        public Builder canSearch(boolean canSearch) {
            this.canSearch = canSearch;
            return this;
        }

        public Builder sortBy(int sortBy) {
            this.sortBy = sortBy;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
