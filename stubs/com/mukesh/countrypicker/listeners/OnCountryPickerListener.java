// Stand-in for com.mukesh.countrypicker.listeners.OnCountryPickerListener (mukesh CountryPicker):
// told which country was tapped in the picker's sheet.
package com.mukesh.countrypicker.listeners;

import com.mukesh.countrypicker.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
