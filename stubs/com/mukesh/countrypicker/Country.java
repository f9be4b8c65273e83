// Stand-in for com.mukesh.countrypicker.Country (mukesh CountryPicker): an ISO 3166 country with
// its display name and a flag drawable resource id.
package com.mukesh.countrypicker;

public class Country {
    private final String code;
    private final String name;
    private final int flag;

    public Country(String code, String name, int flag) {
        this.code = code;
        this.name = name;
        this.flag = flag;
    }

    /** ISO 3166 alpha-2 code, upper case. */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** Drawable resource id of the flag. */
    public int getFlag() {
        return flag;
    }
}
